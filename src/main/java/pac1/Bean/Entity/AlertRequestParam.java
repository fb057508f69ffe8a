package pac1.Bean.Entity;

/**
 * Which entity's alerts a tooltip asks for: the entity's label (its vector name, such as
 * "T1>S1") and the hierarchy metadata (such as "Tier>Server").
 */
public class AlertRequestParam {
    private String entityLbl = "";
    private String metaData = "";

    public AlertRequestParam(String entityLbl, String metaData) {
        this.entityLbl = entityLbl;
        this.metaData = metaData;
    }

    public String getEntityLbl() {
        return entityLbl;
    }

    public String getMetaData() {
        return metaData;
    }

    @Override
    public String toString() {
        return "AlertRequestParam [entityLbl=" + entityLbl + ", metaData=" + metaData + "]";
    }
}
