package pac1.Bean;

/**
 * One derived graph (average, max or min) that TierMappingInfo makes for a tier's transaction
 * graph; it keeps the derived graph number.
 */
public class SubGraphEntity {

    private int derivedGraphNum = -1;

    public void setDerivedGraphNum(int derivedGraphNum) {
        this.derivedGraphNum = derivedGraphNum;
    }
}
