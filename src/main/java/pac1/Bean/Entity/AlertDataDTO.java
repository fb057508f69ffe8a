package pac1.Bean.Entity;

import java.util.ArrayList;

/**
 * The alerts shown in an entity's tooltip, in the order they were added.
 */
public class AlertDataDTO {
    private transient int debugLevel = 0;
    private ArrayList<EntityToolTipInfo> toolTipInfoList = new ArrayList<EntityToolTipInfo>();

    public AlertDataDTO(int debugLevel) {
        this.debugLevel = debugLevel;
    }

    public void addToolTip(EntityToolTipInfo entityToolTipInfo) {
        toolTipInfoList.add(entityToolTipInfo);
    }

    public ArrayList<EntityToolTipInfo> getToolTipInfoList() {
        return toolTipInfoList;
    }
}
