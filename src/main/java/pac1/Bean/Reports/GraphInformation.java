/*
 * Carries a graph's unique key together with a derived flag and the formula, name and number of a
 * derived graph, through plain getters and setters that do no checking.
 */
package pac1.Bean.Reports;

import pac1.Bean.GraphUniqueKeyDTO;

public class GraphInformation {
    private GraphUniqueKeyDTO graphUniqueKeyDTO = null;
    /**
     * Stays false until setDerived(true) is called.
     */
    private boolean isderived = false;
    private String derGraphFormula = null;
    private String derGraphName = null;
    /**
     * Starts at -1, which is the value returned until setDerGraphNum is called.
     */
    private int derGraphNum = -1;


    public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
        return graphUniqueKeyDTO;
    }

    public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
        this.graphUniqueKeyDTO = graphUniqueKeyDTO;
    }

    public boolean isDerived() {
        return isderived;
    }

    public void setDerived(boolean isderived) {
        this.isderived = isderived;
    }

    public String getDerGraphFormula() {
        return derGraphFormula;
    }

    public void setDerGraphFormula(String derGraphFormula) {
        this.derGraphFormula = derGraphFormula;
    }

    public String getDerGraphName() {
        return derGraphName;
    }

    public void setDerGraphName(String derGraphName) {
        this.derGraphName = derGraphName;
    }

    public int getDerGraphNum() {
        return derGraphNum;
    }

    public void setDerGraphNum(int derGraphNum) {
        this.derGraphNum = derGraphNum;
    }

}
