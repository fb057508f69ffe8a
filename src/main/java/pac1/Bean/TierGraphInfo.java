/*
 * Describes one graph, identified by tier group id and graph id, collects the vector keys that
 * feed it, and builds a derived-graph formula from them on demand. Keys are added with
 * addGraphUniqueKeyDTO, and the type and optional suffix are set through setters. The first
 * getDerivedFormula call turns all of these into a formula string and caches it. Keys or settings
 * changed later are not reflected until setDerivedFormula(null) clears the cache.
 */
package pac1.Bean;

import java.util.ArrayList;

import pac1.Bean.GraphName.GraphNames;

public class TierGraphInfo
{
  private String tierGraphName;
  private int tierGroupId;
  private int tierGraphId;
  private int derivedGraphNumber;
  private String derivedGraphName;
  private String derivedFormula; // Field to save the generated formula
  private int derivedGraphType; //FOR GDF Type like AVG, count, SUM etc.
  /**
   * Defaults to true; only the three-argument constructor or setDerivedGraph can turn formula
   * generation off.
   */
  private boolean isDerivedGraph = true;
  /**
   * Optional '_'-separated suffixes that addExtraParamToFormula wraps around the generated
   * formula.
   */
  private String addStrToDerivedFrmula = null;
  /**
   * The formula lists the keys in this insertion order, and any 'n' in a suffix is replaced by how
   * many keys there are.
   */
  private ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
  
  public TierGraphInfo(int tierGroupId, int tierGraphId)
  {
    this.tierGroupId = tierGroupId;
    this.tierGraphId = tierGraphId;
  }
  
  public TierGraphInfo(int tierGroupId, int tierGraphId, boolean isDerivedGraph)
  {
    this.tierGroupId = tierGroupId;
    this.tierGraphId = tierGraphId;
    this.isDerivedGraph = isDerivedGraph;
  }
  
  public String getTierGraphName() {
    return tierGraphName;
  }

  public void setTierGraphName(String tierGraphName) {
    this.tierGraphName = tierGraphName;
  }

  public int getTierGroupId() {
    return tierGroupId;
  }

  public void setTierGroupId(int tierGroupId) {
    this.tierGroupId = tierGroupId;
  }

  public int getTierGraphId() {
    return tierGraphId;
  }

  public void setTierGraphId(int tierGraphId) {
    this.tierGraphId = tierGraphId;
  }
  
  public int getDerivedGraphNumber() {
    return derivedGraphNumber;
  }

  public void setDerivedGraphNumber(int derivedGraphNumber) {
    this.derivedGraphNumber = derivedGraphNumber;
  }
  
  /**
   * For a non-derived graph, generation does nothing, so every call regenerates and still returns
   * null.
   */
  public String getDerivedFormula() {
    if(derivedFormula == null)
    {
      generateDerivedFormula();
    }
    return derivedFormula;
  }

  public void setDerivedFormula(String derivedFormula) {
    this.derivedFormula = derivedFormula;
  }
  
  public int getDerivedGraphType() {
    return derivedGraphType;
  }

  public void setDerivedGraphType(int derivedGraphType) {
    this.derivedGraphType = derivedGraphType;
  }
  
  public String getDerivedGraphName() {
    return derivedGraphName;
  }

  public void setDerivedGraphName(String derivedGraphName) {
    this.derivedGraphName = derivedGraphName;
  }
  
  public ArrayList<String> getVectorNamesList()
  {
    ArrayList<String> vectorNamesList = new ArrayList<String>();
    
    for(int i=0; i < graphUniqueKeyDTOList.size(); i++)
    {
      vectorNamesList.add(graphUniqueKeyDTOList.get(i).getVectorName());
    }
    return vectorNamesList;
  }
  
  /**
   * Tags the key with this graph's own group and graph ids.
   */
  public void addGraphUniqueKeyDTO(String vectorName, GraphNames graphName)
  {
    try{
      graphUniqueKeyDTOList.add(new GraphUniqueKeyDTO(tierGroupId, tierGraphId , vectorName, graphName));
    }
    catch(Exception ex)
    {
      ex.printStackTrace(); 
    }
  }
  
  // Adds the key only if group and graph ids match this graph
  public void addGraphUniqueKeyDTO(String vectorName, int tierGroupId, int tierGraphId, GraphNames graphName)
  {
    try{
      if ((tierGroupId == this.tierGroupId) && (tierGraphId == this.tierGraphId))
        graphUniqueKeyDTOList.add(new GraphUniqueKeyDTO(tierGroupId, tierGraphId , vectorName, graphName));
    }
    catch(Exception ex)
    {
      ex.printStackTrace(); 
    }
  }
  
  // to generate a graph Name for GDF from the derived graph number
  private void generateGraphName()
  {
    try {
      derivedGraphName = derivedGraphNumber + "";
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  //Ex: SUM_1.1.[vector1] + SUM_1.2.[vector2]
  private void generateDerivedFormula()
  {
    try
    {
      if(!isDerivedGraph())
        return;
      StringBuilder formula = new StringBuilder();
      String prefix = "";
      // A type matching none of the five constants leaves the prefix empty, giving terms like
      // 1.2.[v1].
      if(derivedGraphType == ExtendedTierInfo.DERIVED_AVG_TYPE)
        prefix = "AVG_";
      else if(derivedGraphType == ExtendedTierInfo.DERIVED_MIN_TYPE)
        prefix = "MIN_";
      else if(derivedGraphType == ExtendedTierInfo.DERIVED_MAX_TYPE)
        prefix = "MAX_";
      else if(derivedGraphType == ExtendedTierInfo.DERIVED_COUNT_TYPE)
        prefix = "COUNT_";
      else if(derivedGraphType == ExtendedTierInfo.DERIVED_SUM_TYPE)
        prefix = "SUM_";

      for(int i=0; i < graphUniqueKeyDTOList.size(); i++)
      {
        GraphUniqueKeyDTO graphUniqueKeyDTO = graphUniqueKeyDTOList.get(i);
        // Every key but the last is followed by " + ". With AVG and keys (3,4,x) and (3,5,y) this
        // gives AVG_3.4.[x] + AVG_3.5.[y]; with no keys the formula is empty.
        if (i < (graphUniqueKeyDTOList.size() - 1))
          formula.append(prefix + graphUniqueKeyDTO.getGroupId() + "." + graphUniqueKeyDTO.getGraphId() + ".[" + graphUniqueKeyDTO.getVectorName() + "] + "); 
        else
          formula.append(prefix + graphUniqueKeyDTO.getGroupId() + "." + graphUniqueKeyDTO.getGraphId() + ".[" + graphUniqueKeyDTO.getVectorName() + "]"); 
      }
      if(addStrToDerivedFrmula != null && addStrToDerivedFrmula.length() > 0)
        addExtraParamToFormula(formula);
      // If any step throws, derivedFormula stays null, and the next getDerivedFormula call tries
      // again.
      derivedFormula = formula.toString(); 
    } catch (Exception ex) {
    }
  }
  /*
   * Wraps the formula in parentheses once for each '_' separated part of
   * addStrToDerivedFrmula and appends that part, with 'n' replaced by the number of keys.
   */
  public void addExtraParamToFormula(StringBuilder formula)
  {
    try
    {
      if(addStrToDerivedFrmula == null || addStrToDerivedFrmula.length() == 0){
       return;
      }
      // Example: the suffix "/n_*100" with 2 keys and formula F gives parts "/2" and "*100", so F
      // becomes (F)/2 and then ((F)/2)*100. Every letter n in a part is replaced, not just a
      // standalone one.
      String[] formulaList = addStrToDerivedFrmula.split("_");
      for(int i=0; i < formulaList.length; i++)
      {
       if(formulaList[i].contains("n"))
         formulaList[i] = formulaList[i].replace("n", graphUniqueKeyDTOList.size() + "");
       
        // Each part wraps everything built so far, so earlier parts bind tighter.
        formula.insert(0, "(");
        formula.insert(formula.length(), ")" + formulaList[i]);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  public boolean isDerivedGraph() {
    return isDerivedGraph;
  }

  public void setDerivedGraph(boolean isDerivedGraph) {
    this.isDerivedGraph = isDerivedGraph;
  }

  public ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyDTOList() {
    return graphUniqueKeyDTOList;
  }

  public void setGraphUniqueKeyDTOList(ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList) {
    this.graphUniqueKeyDTOList = graphUniqueKeyDTOList;
  }

  public String getAddStrToDerivedFrmula() {
    return addStrToDerivedFrmula;
  }

  public void setAddStrToDerivedFrmula(String addStrToDerivedFrmula) {
    this.addStrToDerivedFrmula = addStrToDerivedFrmula;
  }

  public String toString()
  {
    StringBuilder str = new StringBuilder();
     return str.append("tierGraphName = " + tierGraphName + ", tierGroupId = " + tierGroupId + ", tierGraphId = " + tierGraphId + ", isDerivedGraph = " + isDerivedGraph + ", derivedGraphNumber = " + derivedGraphNumber + ", addStrToDerivedFrmula = " + addStrToDerivedFrmula).toString();
  }
}
