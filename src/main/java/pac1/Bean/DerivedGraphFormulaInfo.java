package pac1.Bean;

import java.util.ArrayList;

import net.objecthunter.exp4j.Expression;

/**
 * The parsed formula of a derived graph: the expression over the variables, the graph each
 * variable stands for, and each variable's previous (PREV_) or running (CUM_) value. The three
 * lists are index-aligned.
 */
public class DerivedGraphFormulaInfo
{
  private final Expression expression;
  private final ArrayList<String> variables;
  private final ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOs;
  private final ArrayList<Double> prevGraphData = new ArrayList<Double>();

  public DerivedGraphFormulaInfo(Expression expression, ArrayList<String> variables, ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOs)
  {
    this.expression = expression;
    this.variables = variables;
    this.graphUniqueKeyDTOs = graphUniqueKeyDTOs;
    for (int i = 0; i < variables.size(); i++)
      prevGraphData.add(0.0);
  }

  public Expression getExpression() { return expression; }
  public ArrayList<String> getVariables() { return variables; }
  public ArrayList<GraphUniqueKeyDTO> getGraphUniqueKeyDTOs() { return graphUniqueKeyDTOs; }
  public ArrayList<Double> getPrevGraphData() { return prevGraphData; }
}
