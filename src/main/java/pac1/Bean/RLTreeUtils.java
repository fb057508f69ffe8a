/*
 * Computes expected page views (PVS) for a script's run logic and returns them as a two-level
 * table: one row per page, with one child row per page path. calculatePVS runs every step in a
 * fixed order. It loads flow ids from the script's .tree.path file, collects the page list of each
 * used flow, deserializes the run logic tree and derives a session rate. It then runs two tree
 * walks whose output feeds a grouping step. The flow maps filled by the first two steps are read
 * by all later steps, so those steps must run first; each step prints its own exceptions and
 * carries on.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.simple.JSONObject;

public class RLTreeUtils {
	
	private JSONObject jsonObject;
	/**
	 * Filled from .tree.path and kept in both directions; the flow-path-to-id direction is handed
	 * to both tree walks.
	 */
	private HashMap<Integer, String> mapIdFlowPathHashMap = new HashMap<Integer, String>();
	private HashMap<String, Integer> mapFlowPathIdHashMap = new HashMap<String, Integer>();
	/**
	 * Maps each used flow path to its page list; the session rate calculation and the first tree
	 * walk both read it, so it must be filled before them.
	 */
	private HashMap<String, Vector> pageNameBasedOnFlow = new HashMap<String, Vector>();

	private LinkedHashMap<Integer, Double> pageBasedPVs;
	private LinkedHashMap<String, Double> pvsBasedOnPagePath = new LinkedHashMap<String, Double>();
	
	private String projName;
	private String subProjName;
	private String scriptName;

	/**
	 * Stays 0 unless the scenario is not FIX_SESSION_RATE and calculatePVS has run.
	 */
	private double sessionPacingTime = 0;

	/**
	 * A missing key makes get return null and toString throw, so a bad request fails here rather
	 * than in a later step.
	 */
	public RLTreeUtils(JSONObject jsonObject) {
		this.jsonObject = jsonObject;

		projName = jsonObject.get("projectName").toString();
		subProjName = jsonObject.get("subProjectName").toString();
		scriptName = jsonObject.get("scriptName").toString();
	}

	public RLTreeTableDTO[] calculatePVS(){
		RLTreeTableDTO[] rootDtos = null;
		try {
			parseTreePathAndCreateHashMap();

			getUsedFlowAndFindPageName();
			
			double sessionRate = 0.0;

			String treeFileName = System.getProperty("NS_WDIR")+"/scripts/"+projName+"/"+subProjName+"/"+scriptName+"/.runlogic.obj";
			
			File treeFile = new File(treeFileName);
			// Rejects a path that resolves outside NS_WDIR/scripts, such as one built from a name
			// containing "..", before the file is opened.
			if (!isInsideScriptsFolder(treeFile)) {
				throw new IOException("Invalid script path - " + treeFileName);
			}
			RLTreeNodeBase root;
			try (FileInputStream fIn = new FileInputStream(treeFile);
					ObjectInputStream o = new ObjectInputStream(fIn)) {
				root = (RLTreeNodeBase)o.readObject();
			}
			root = (RLTreeNodeBase)root.getChildAt(0);  // work on the first child of the stored root

			sessionRate = calculateSessionRateFromScenario(root);

			// The first walk needs only the flow maps; its effective session rates and per-flow
			// page lists are then handed to the second walk.
			newFlowPathPVS newFlowPathPVS = new newFlowPathPVS(pageNameBasedOnFlow, mapFlowPathIdHashMap);

			// A missing or non-numeric pageFailureRate falls back to 0.0; the same fallback is
			// repeated for the second walk, so both walks use the same rate.
			try {
				newFlowPathPVS.setPageFailureRate(Double.parseDouble(jsonObject.get("pageFailureRate").toString()));
			} catch (Exception e) {
				e.printStackTrace();
				newFlowPathPVS.setPageFailureRate(0.0);
			}

			newFlowPathPVS.getpageCountFromBlock(root, 1.0);  

			calculatePVS calculatePVS = new calculatePVS(newFlowPathPVS.effectiveSessionRateMap, newFlowPathPVS.pageListBasedOnFlow, mapFlowPathIdHashMap);
			// Only the second walk is scaled by the session rate from the scenario.
			calculatePVS.setSessionRateToMultiply(sessionRate);

			try {
				calculatePVS.setPageFailureRate(Double.parseDouble(jsonObject.get("pageFailureRate").toString()));
			} catch (Exception e) {
				e.printStackTrace();
				calculatePVS.setPageFailureRate(0.0);
			}

			calculatePVS.getpageCountFromBlock(root, 1.0);

			// Filling Map
			pageBasedPVs = calculatePVS.getPvsBasedOnId();

			pvsBasedOnPagePath = calculatePVS.getPvsBasedOnPagePath();
			rootDtos = iterateLinkedHashMap();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootDtos;
	}
	
	/**
	 * Keyed by the last segment of a page path, so all paths ending in the same page share one
	 * row; insertion order keeps rows in first-seen order.
	 */
	LinkedHashMap<String, RLTreeTableDTO> pageDtoList = new LinkedHashMap<>();
	/**
	 * For example, "f1|home" with 2.0 and "f2|home" with 3.0 give one "home" row of 5.0, with
	 * children "f1>home" and "f2>home".
	 */
	private RLTreeTableDTO[] iterateLinkedHashMap() {
		RLTreeTableDTO[] rootDtos = null;
		try {
			Iterator iterator = pvsBasedOnPagePath.keySet().iterator();
			while (iterator.hasNext()) {
				String pagePath = (String) iterator.next();
				String [] pagePathArr =  pagePath.split("\\|");
				String pageName = pagePathArr[pagePathArr.length-1];
				if(!pageDtoList.containsKey(pageName)){
					RLTreeTableDTO pageDto = new RLTreeTableDTO();
					pageDto.getData().put("name", pageName.replace("|", ">"));
					pageDto.getData().put("pvs", pvsBasedOnPagePath.get(pagePath));
					
					RLTreeTableDTO pagePathDto = new RLTreeTableDTO();
					pagePathDto.getData().put("name", pagePath.replace("|", ">"));
					pagePathDto.getData().put("pvs", pvsBasedOnPagePath.get(pagePath));
					
					pageDto.getChildren().add(pagePathDto);
					pageDtoList.put(pageName, pageDto);
				}else{
					RLTreeTableDTO pageDto = pageDtoList.get(pageName);
					// The running total is stored in the row's data map as an object, so it is
					// parsed back before the next path's PVS is added.
					double parentPVS = Double.parseDouble(pageDto.getData().get("pvs").toString());
					pageDto.getData().put("pvs", parentPVS+pvsBasedOnPagePath.get(pagePath));
					
					RLTreeTableDTO pagePathDto = new RLTreeTableDTO();
					pagePathDto.getData().put("name", pagePath.replace("|", ">"));
					pagePathDto.getData().put("pvs", pvsBasedOnPagePath.get(pagePath));
					
					pageDto.getChildren().add(pagePathDto);
				}
			}
			rootDtos =  new RLTreeTableDTO[pageDtoList.size()];
			Iterator iterator1 = pageDtoList.keySet().iterator();
			int count = 0;
			while (iterator1.hasNext()) {
				String page = (String) iterator1.next();
				rootDtos[count] = pageDtoList.get(page);
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootDtos;
	}

	private void getUsedFlowAndFindPageName() {
		try {
			StringBuffer FlowName = new StringBuffer();
			ScriptFlowUtils scriptFlowUtils = new ScriptFlowUtils(projName, subProjName, scriptName, "", "","", FlowName, false);
			Vector flowListUsed = scriptFlowUtils.getFlowListUsed();

			for (int i = 0; i < flowListUsed.size(); i++) {
				// Flow paths are trimmed before they are used as keys and for the page list
				// lookup.
				String flowPath = ((String) flowListUsed.get(i)).trim();
				Vector pageListFromFlow = scriptFlowUtils.getPageListFromFlow(flowPath, false);
				pageNameBasedOnFlow.put(flowPath, pageListFromFlow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseTreePathAndCreateHashMap() {
		try {
			String treePath = System.getProperty("NS_WDIR")+"/scripts/"+projName+"/"+subProjName+"/"+scriptName+"/.tree.path";
			File treeFile = new File(treePath);

			// Here an out-of-folder path or a missing file only logs and returns, leaving both id
			// maps empty, and calculatePVS carries on without them.
			if (!isInsideScriptsFolder(treeFile)) {
				System.out.println("Invalid script path - " + treePath);
				return;
			}

			if (!treeFile.exists()) {
				System.out.println("The required file is not available - " + System.getProperty("NS_WDIR")+"/scripts/"+projName+"/"+subProjName+"/"+scriptName+"/.tree.path");
				return;
			}

			try (FileReader fReader = new FileReader(treeFile);
					BufferedReader bReader = new BufferedReader(fReader)) {
				String strLine = null;

				while ((strLine = bReader.readLine()) != null) {
					// For example, "3:main|a:b" gives id 3 and path "main|a:b". A line with no colon
					// or a non-numeric id throws and stops reading the rest of the file.
					String s[] = strLine.split(":", 2);  // To avoid splitting when page name has ':'
					int flowId = Integer.parseInt(s[0]);
					String flowPath = s[1];
					mapIdFlowPathHashMap.put(flowId, flowPath);
					mapFlowPathIdHashMap.put(flowPath, flowId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FIX_SESSION_RATE takes sessRate as given; any other scenario derives the rate from the user
	 * count and the longest page sequence in the tree.
	 */
	private double calculateSessionRateFromScenario(RLTreeNodeBase root) {

		double sessionRate = 0.0;

		String scenario = jsonObject.get("scenarioType").toString();

		try {
			if (scenario.equals("FIX_SESSION_RATE")) {
				sessionRate = Double.parseDouble(jsonObject.get("sessRate").toString());
			} else {
				//calculate session pacing time from the max page count of the tree

				LongestFlowCount longestFlowCount = new LongestFlowCount(pageNameBasedOnFlow);

				int maxPageCount = longestFlowCount.getpageCountFromBlock(root);

				System.out.println("The max page count - " + maxPageCount);


				double concurrentUsers = Double.parseDouble(jsonObject.get("numUsers").toString());
				double avgPageThinkTime = Double.parseDouble(jsonObject.get("avgPageThinkTime").toString());

				// Example: maxPageCount 5, avgRespTime 1 and avgPageThinkTime 4 give a pacing of
				// 2*5*(1+4)=50, and 100 users give 100/50*60=120. A maxPageCount of 0 makes the
				// pacing 0, and the double division yields Infinity rather than an exception.
				sessionPacingTime = 2 * maxPageCount
						* (Double.parseDouble(jsonObject.get("avgRespTime").toString()) + avgPageThinkTime);
				sessionRate = concurrentUsers / sessionPacingTime * 60;

				System.out.println("sess rate - " + sessionRate + ", sessionPacingTime - " + sessionPacingTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sessionRate;
	}	
	
  public double getSessionPacingTime() {
    return sessionPacingTime;
  }

	/**
	 * Canonical paths resolve ".", ".." and symbolic links. Appending the separator makes a
	 * sibling folder such as scripts2 fail the prefix test, and the scripts folder itself does not
	 * count as inside.
	 */
	private static boolean isInsideScriptsFolder(File file) throws IOException {
		String basePath = new File(System.getProperty("NS_WDIR") + "/scripts").getCanonicalPath();
		return file.getCanonicalPath().startsWith(basePath + File.separator);
	}
}
