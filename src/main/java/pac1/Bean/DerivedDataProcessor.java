package pac1.Bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.sourceforge.jeval.Evaluator;

import pac1.Bean.GraphName.GraphNames;

/**
 * Computes derived graphs over the samples of a test run: each derived graph's formula is split
 * by GenerateDerivedExpression into an expression over variables a1, a2, ... and the graphs they
 * stand for; per sample the variables take the graphs' values and the expression is evaluated. A
 * sample where an operand has no value (NaN) or the expression cannot be evaluated gives NaN.
 */
public class DerivedDataProcessor {

	private static String className = "DerivedDataProcessor";
	private ArrayList<Integer> arrDerivedGraphNumbers = new ArrayList<Integer>();
	private LinkedHashMap<Integer, DerivedGraphInfo> hmDerivedGraphInfo = new LinkedHashMap<Integer, DerivedGraphInfo>();
	/**
	 * Derived graphs given with no formula but with their graphs (DerivedDataDTO.getDerivedGraphList,
	 * as ExtendedTierInfo gives a tier's): per derived graph number its function over the graphs
	 * (ExtendedTierInfo.DERIVED_*_TYPE) and the text added after it ("_"-separated parts such as
	 * "*1000" or "/n", n the number of graphs).
	 */
	private LinkedHashMap<Integer, Integer> hmFunctionType = new LinkedHashMap<Integer, Integer>();
	private LinkedHashMap<Integer, String> hmAddedFormula = new LinkedHashMap<Integer, String>();

	/** A processor with no derived graphs, for parsing formulas (getTokens, getStringArray). */
	public DerivedDataProcessor() {
	}

	public DerivedDataProcessor(DerivedDataDTO derivedDataDTO, GraphNames graphNames) {
		int[] numbers = derivedDataDTO.getArrDerivedGraphNumber();
		for (int i = 0; i < numbers.length; i++) {
			String formula = derivedDataDTO.getArrDerivedGraphFormula()[i];
			DerivedGraphInfo derivedGraphInfo;
			if (formula == null && i < derivedDataDTO.getDerivedGraphList().size()) {
				derivedGraphInfo = new DerivedGraphInfo(numbers[i], derivedDataDTO.getArrDerivedGraphName()[i], null);
				derivedGraphInfo.setArrGraphs(derivedDataDTO.getDerivedGraphList().get(i));
				hmFunctionType.put(numbers[i], derivedDataDTO.getDerivedGraphTypeList().get(i));
				hmAddedFormula.put(numbers[i], derivedDataDTO.getDerivedGraphAddedformulaList().get(i));
			} else
				derivedGraphInfo = createDerivedGraphInfoObj(derivedDataDTO.getArrDerivedGraphName()[i], numbers[i], formula, graphNames);
			if (i < derivedDataDTO.getArrDerivedGroupId().length && i < derivedDataDTO.getArrDerivedGraphId().length)
				derivedGraphInfo.setGroupIdGraphId(derivedDataDTO.getArrDerivedGroupId()[i], derivedDataDTO.getArrDerivedGraphId()[i]);
			arrDerivedGraphNumbers.add(numbers[i]);
			hmDerivedGraphInfo.put(numbers[i], derivedGraphInfo);
		}
	}

	/** A derived graph with its formula parsed: the expression over a1, a2, ... and the graphs they stand for. */
	public DerivedGraphInfo createDerivedGraphInfoObj(String derivedGraphName, int derivedGraphNumber, String derivedGraphFormula, GraphNames graphNames) {
		DerivedGraphInfo derivedGraphInfo = new DerivedGraphInfo(derivedGraphNumber, derivedGraphName, derivedGraphFormula);
		GenerateDerivedExpression generateDerivedExpression = new GenerateDerivedExpression();
		derivedGraphInfo.setParsedFormula(generateDerivedExpression.genDerivedMathExpression(derivedGraphFormula, graphNames));
		derivedGraphInfo.setArrGraphs(generateDerivedExpression.getListGraphs());
		derivedGraphInfo.setDerivedGraphType(generateDerivedExpression.getListDerivedGraphType());
		return derivedGraphInfo;
	}

	/** Fills every derived graph's sample values from the test run data. */
	public void calculateDerivedData(TimeBasedTestRunData timeBasedTestRunData) {
		int numSamples = timeBasedTestRunData.getNumSamples();
		for (DerivedGraphInfo derivedGraphInfo : hmDerivedGraphInfo.values()) {
			double[] samples = new double[numSamples];
			if (hmFunctionType.containsKey(derivedGraphInfo.getDerivedGraphNumber())) {
				calculateFunctionOfGraphs(derivedGraphInfo, timeBasedTestRunData, samples);
				continue;
			}
			// braces around operands (as favorites write them) group like brackets
			String expression = derivedGraphInfo.getParsedFormula().replace('{', '(').replace('}', ')').replaceAll("\\ba(\\d+)\\b", "#{a$1}");
			ArrayList<GraphUniqueKeyDTO> graphs = derivedGraphInfo.getArrGraphs();
			for (int index = 0; index < numSamples; index++) {
				samples[index] = Double.NaN;
				try {
					Evaluator evaluator = new Evaluator();
					boolean allValues = graphs.size() > 0;
					for (int i = 0; i < graphs.size(); i++) {
						double[] graphSamples = timeBasedTestRunData.getSampleData(graphs.get(i));
						double value = (graphSamples == null) ? Double.NaN : graphSamples[index];
						allValues = allValues && !Double.isNaN(value);
						evaluator.putVariable("a" + (i + 1), Double.toString(value));
					}
					if (allValues)
						samples[index] = Double.parseDouble(evaluator.evaluate(expression));
				} catch (Exception e) {
					Log.errorLog(className, "calculateDerivedData", "", "", "Cannot evaluate " + derivedGraphInfo + " at sample " + index + ", " + e);
				}
			}
			derivedGraphInfo.setArrDerivedSampleData(samples);
		}
	}

	/**
	 * Per sample the function of the graphs' values that have one: SUM (and NORMAL) their sum, AVG
	 * their average, MIN and MAX the least and greatest, COUNT the sum of the samples' counts; NaN
	 * where none has a value. The added text is then applied (value*1000, value/n, ...).
	 */
	private void calculateFunctionOfGraphs(DerivedGraphInfo derivedGraphInfo, TimeBasedTestRunData timeBasedTestRunData, double[] samples) {
		int type = hmFunctionType.get(derivedGraphInfo.getDerivedGraphNumber());
		String added = hmAddedFormula.get(derivedGraphInfo.getDerivedGraphNumber());
		ArrayList<GraphUniqueKeyDTO> graphs = (derivedGraphInfo.getArrGraphs() == null) ? new ArrayList<GraphUniqueKeyDTO>() : derivedGraphInfo.getArrGraphs();
		for (int index = 0; index < samples.length; index++) {
			double sum = 0, min = Double.NaN, max = Double.NaN, count = 0;
			int withValue = 0;
			for (GraphUniqueKeyDTO graph : graphs) {
				TimeBasedDTO timeBasedDTO = timeBasedTestRunData.getTimeBasedDTO(graph);
				double value = (timeBasedDTO == null) ? Double.NaN : timeBasedDTO.getArrGraphSamplesData()[index];
				if (Double.isNaN(value))
					continue;
				sum += value;
				min = (withValue == 0) ? value : Math.min(min, value);
				max = (withValue == 0) ? value : Math.max(max, value);
				count += timeBasedDTO.getArrCountData()[index];
				withValue++;
			}
			double value = (withValue == 0) ? Double.NaN : (type == ExtendedTierInfo.DERIVED_AVG_TYPE) ? sum / withValue : (type == ExtendedTierInfo.DERIVED_MIN_TYPE) ? min
					: (type == ExtendedTierInfo.DERIVED_MAX_TYPE) ? max : (type == ExtendedTierInfo.DERIVED_COUNT_TYPE) ? count : sum;
			if (!Double.isNaN(value) && added != null && added.length() > 0) {
				try {
					String expression = Double.toString(value);
					for (String part : added.split("_"))
						expression = "(" + expression + ")" + part.replace("n", graphs.size() + "");
					value = Double.parseDouble(new Evaluator().evaluate(expression));
				} catch (Exception e) {
					Log.errorLog(className, "calculateFunctionOfGraphs", "", "", "Cannot apply " + added + " to " + derivedGraphInfo + ", " + e);
					value = Double.NaN;
				}
			}
			samples[index] = value;
		}
		derivedGraphInfo.setArrDerivedSampleData(samples);
	}

	public ArrayList<Integer> getDerivedGraphNumbers() {
		return arrDerivedGraphNumbers;
	}

	public DerivedGraphInfo getDerivedGraphInfoByDerivedGraphNumber(int derivedGraphNumber) {
		return hmDerivedGraphInfo.get(derivedGraphNumber);
	}

	/** The derived graphs in the order they were given. */
	public ArrayList<DerivedGraphInfo> getArrDerivedGraphInfo() {
		return new ArrayList<DerivedGraphInfo>(hmDerivedGraphInfo.values());
	}

	/** Binds the derived graphs to the run's samples: their values are computed over them. */
	public void setTimeBasedTestRunData(TimeBasedTestRunData timeBasedTestRunData) {
		calculateDerivedData(timeBasedTestRunData);
	}

	/** The derived graphs' formulas, in the order of getDerivedGraphNumbers. */
	public ArrayList<String> getDerivedGraphFormula() {
		ArrayList<String> formulas = new ArrayList<String>();
		for (DerivedGraphInfo derivedGraphInfo : hmDerivedGraphInfo.values())
			formulas.add(derivedGraphInfo.getDerivedGraphFormula());
		return formulas;
	}

	/** The operand and number tokens of a formula (see GenerateDerivedExpression.getTokens). */
	public String[] getTokens(String expression) {
		return new GenerateDerivedExpression().getTokens(expression);
	}

	/** An operand token split into group, graph and vector; null when it is not one. */
	public String[] getStringArray(String token) {
		return new GenerateDerivedExpression().getStringArray(token);
	}
}
