package pac1.Bean;

import java.util.ArrayList;
import java.util.HashSet;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import pac1.Bean.GraphName.GraphNames;

/**
 * Parses the formula of a derived graph of the test run (its derived formula in the graph
 * definitions) into a DerivedGraphFormulaInfo and keeps it on the graph's key, so that the
 * formula is parsed once.
 */
public class GraphDerivedFormulaParser
{
  private final GraphNames graphNames;

  public GraphDerivedFormulaParser(GraphNames graphNames)
  {
    this.graphNames = graphNames;
  }

  public void getParsedFormulaFromGraphUniqueDTO(GraphUniqueKeyDTO graphDTO)
  {
    String formula = graphNames.getDerivedFormulaByGroupIdGraphId(graphDTO.getGroupId(), graphDTO.getGraphId());
    GenerateDerivedExpression generator = new GenerateDerivedExpression();
    String parsed = generator.genDerivedMathExpression(formula, graphNames);
    ArrayList<String> variables = generator.getListExpVariable();
    Expression expression = new ExpressionBuilder(parsed).variables(new HashSet<String>(variables)).build();
    graphDTO.setDerivedGraphFormulaInfo(new DerivedGraphFormulaInfo(expression, variables, generator.getListGraphs()));
  }
}
