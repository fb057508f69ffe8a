package pac1.Bean.Entity;

import java.io.Serializable;

/**
 * Key of an entity in the topology maps: the entity's name (its level label, such as a tier or
 * server name) and its type (such as "Tier", "Server", "Data Center"). Two keys are equal when
 * both parts are. As a map key in JSON it is written as its name.
 */
public class EntityDataKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String entityLevel = null;
    private String entityType = null;

    public EntityDataKey(String entityLevel, String entityType) {
        this.entityLevel = entityLevel;
        this.entityType = entityType;
    }

    public String getEntityLevel() {
        return entityLevel;
    }

    public String getEntityType() {
        return entityType;
    }

    @Override
    public int hashCode() {
        return 31 * (entityLevel == null ? 0 : entityLevel.hashCode()) + (entityType == null ? 0 : entityType.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityDataKey)) {
            return false;
        }
        EntityDataKey other = (EntityDataKey) obj;
        return (entityLevel == null ? other.entityLevel == null : entityLevel.equals(other.entityLevel))
                && (entityType == null ? other.entityType == null : entityType.equals(other.entityType));
    }

    @Override
    public String toString() {
        return entityLevel;
    }
}
