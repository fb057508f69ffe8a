package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An application's tiers as kept in rum/config/appTierInfo.json (keyed by application): its front
 * tier and all its tiers.
 */
public class AppTierDetails implements Serializable {
    private String frontTier = null;
    private List<String> tierList = new ArrayList<String>();

    public String getFrontTier() {
        return frontTier;
    }

    public List<String> getTierList() {
        return tierList;
    }

    /** A copy with its own tier list. */
    public AppTierDetails copyObject() {
        AppTierDetails copy = new AppTierDetails();
        copy.frontTier = frontTier;
        copy.tierList = (tierList == null) ? null : new ArrayList<String>(tierList);
        return copy;
    }
}
