/*
 * Reads a saved collection of graphs and expands it into graph keys whose vector names are related
 * to a given vector. getCollectionGraphList reads one token per line from a file under
 * webapps/related_graphs and parses each token into a group id, graph id and vector name. It then
 * hands that list to filterGraphs, which looks up every vector of each graph's group and keeps the
 * ones related to the passed vector. Results accumulate in the public finalistDTO list, which is
 * shared by all calls on an instance and is never cleared here, so a second call appends to the
 * first call's result.
 */
package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import pac1.Bean.GraphName.GraphNames;

public class ReadCollectionAndShowRelatedGraphs
{
	/**
	 * 0 turns off debug logging; a value above 0 logs progress and lists, and a value above 1 also
	 * logs each parsed entry.
	 */
	int debugLevel = 0;
	public ReadCollectionAndShowRelatedGraphs()
	{
		
	}
	public ReadCollectionAndShowRelatedGraphs(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}
	private static String className = "ReadCollectionAndShowRelatedGraphs";
	/**
	 * getCollectionGraphList returns this same list object, so callers share it with the instance.
	 */
	public  ArrayList<GraphUniqueKeyDTO>finalistDTO = new ArrayList<>();
	
	public  ArrayList<GraphUniqueKeyDTO> getCollectionGraphList(GraphNames nameAndOrder,  String passedVector, String userSelectedCollection)
	{
		// Null or empty inputs return null, which callers can tell apart from an empty list of
		// matches.
		if(nameAndOrder == null || passedVector == null || passedVector.equals("") || userSelectedCollection == null || userSelectedCollection.equals(""))
		{
			Log.errorLog(className, "getCollectionGraphList", "", "", "Error in Getting Required parameters.");
			return null;
		}
		long beginTimeForPeriodEvaluation = System.currentTimeMillis(); 
		
		try
		{	
			ArrayList<String> collectionGraphsList = getCollectionGraphData(userSelectedCollection);
			// Only logs; a null list then fails at size() below, the exception is printed and the
			// current finalistDTO is still returned.
			if((collectionGraphsList == null || collectionGraphsList.size() == 0)&& debugLevel > 0)
				Log.debugLogAlways(className, "", "", "collectionGraphsList", "Getting Collection List null.");
			ArrayList<GraphUniqueKeyDTO> listOfDTOObject = new ArrayList<GraphUniqueKeyDTO>();
			if(debugLevel > 0)
				Log.debugLogAlways(className, "", "", "collectionGraphsList", "List read from Collection  "+userSelectedCollection +" ="+collectionGraphsList);
			for(int kntr = 0; kntr < collectionGraphsList.size() ; kntr++)
			{
				String tmpGraphData = collectionGraphsList.get(kntr);
				if(debugLevel > 1)
					Log.debugLogAlways(className, "correlateGraphPanel:actionPerformed", "", "", "tmpGraphData = "+tmpGraphData);
				// Elements are expected as group, graph and bracketed vector.
				// "GRAPH10.3.[user>tt]" yields group 10, graph 3 and vector "user>tt". A bad
				// number or fewer than three elements throws, which skips the remaining entries
				// and the filtering step.
				String[] graphDataElements = rptUtilsBean.strToArrayData(tmpGraphData, ".");
				String tmp1 = graphDataElements[0].trim();
				if(graphDataElements[0].startsWith("GRAPH")){
					tmp1 = graphDataElements[0].replace("GRAPH", "").trim();
				}
				String tmp2 = graphDataElements[2].trim().replace("[", "");
				int groupId = Integer.parseInt(tmp1);
				int graphId = Integer.parseInt(graphDataElements[1].trim());
				String vectorName = tmp2.replace("]", "");
				if(debugLevel > 1)
					Log.debugLogAlways(className, "getCollectionGraphList", "", "", "groupId = "+groupId+", graphId = "+graphId+", vectorName = "+vectorName);
				GraphUniqueKeyDTO grphDTO = new GraphUniqueKeyDTO(groupId, graphId, vectorName, nameAndOrder);
				listOfDTOObject.add(grphDTO);
			}
			if(debugLevel > 1)
				Log.debugLogAlways(className, "getCollectionGraphList", "", "", "List of DTOs got from Collection = "+listOfDTOObject+" ,Size got = "+listOfDTOObject.size());
			//collect the graphs whose vectors match the passed vector
			filterGraphs(listOfDTOObject, nameAndOrder, passedVector);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The elapsed time is logged on every call, whatever the debug level.
		Log.debugLogAlways(className, "getCollectionGraphList", "", "", "Total Time taken to get FIltered list = "+ (System.currentTimeMillis() - beginTimeForPeriodEvaluation)+" ms, "+ (System.currentTimeMillis() - beginTimeForPeriodEvaluation)/1000+" sec." );
		return finalistDTO;
	}
	
	
	
	/**
	 * Returns null when the path leaves related_graphs or the file is missing; otherwise it
	 * returns one entry for each line that has a second space-separated token.
	 */
	private ArrayList<String> getCollectionGraphData(String userSelectedCollection) 
	{
		ArrayList<String> collectionGraphData = null;
		BufferedReader in = null;
		StringBuffer strData = null;
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "", "getCollectionGraphData", "", "Method method");
			// The user-selected name is appended to the folder path, which is why the result is
			// checked against that folder before it is opened.
			String collectionPath = Config.getWorkPath() + "/" + "/webapps/related_graphs/" + userSelectedCollection;
			File collectionFile = new File(collectionPath);
			if(!isInsideFolder(new File(Config.getWorkPath() + "/" + "/webapps/related_graphs"), collectionFile))
			{
				Log.errorLog(className, "getCollectionGraphData", "", "", "Invalid Collection File Path.");
				return null;
			}
			if(!collectionFile.exists())
			{
				Log.errorLog(className, "getCollectionGraphData", "", "", "Collection File Not Present.");
				return null;
			}
			strData = new StringBuffer();
			if(collectionFile.exists())
			{
				in = new BufferedReader(new FileReader(collectionFile));
				String line = "";
				collectionGraphData = new ArrayList<String>();
				while((line = in.readLine()) != null) 
				{
					try
					{
						if(line==null||line.length()==0)
						{
							Log.errorLog(className, "getCollectionGraphData", "", "", "strData - " + line);
							continue;
						}	
						// Only the second token is kept: the line "1 GRAPH10.3.[user>tt] x"
						// contributes "GRAPH10.3.[user>tt]", and single-token lines are dropped
						// without a log entry.
						String temp[]=line.split(" ");
						if (temp.length>1)
							collectionGraphData.add(temp[1]);
					}
					catch(Exception e)
					{
						Log.errorLog(className, "getCollectionGraphData", "", "", "Exception - "+e);
						continue;
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "getCollectionGraphData", "", "", "Exception detail = ", e);
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					Log.errorLog(className, "getCollectionGraphData", "", "", "Exception - "+e);
				}
			}
		}
		if(debugLevel > 0)
			Log.debugLogAlways(className, "getCollectionGraphData", "", "", "List read from collection = "+ collectionGraphData+" ,Size of List ="+(collectionGraphData == null ? 0 : collectionGraphData.size()) );
		return collectionGraphData;
	}
	
	/**
	 * The file must lie strictly under baseFolder, not be the folder itself; canonical paths
	 * resolve ".." and symbolic links before the prefix test.
	 */
	private static boolean isInsideFolder(File baseFolder, File file) throws IOException
	{
		return file.getCanonicalPath().startsWith(baseFolder.getCanonicalPath() + File.separator);
	}
	
	private static boolean isLevelPrefix(String vector, String prefix)
	{
		return vector.equals(prefix) || vector.startsWith(prefix.endsWith(">") ? prefix : prefix + ">");
	}
	
	/**
	 * Without a baseline group, -1 is passed, so the single-match branch in getListOfVectors
	 * applies only to a group whose id is -1.
	 */
	public void filterGraphs(ArrayList<GraphUniqueKeyDTO>listOfDTOObject, GraphNames nameAndOrder, String passedVector)
	{
		filterGraphs(listOfDTOObject, nameAndOrder, passedVector, -1);
	}
	
	public void filterGraphs(ArrayList<GraphUniqueKeyDTO>listOfDTOObject, GraphNames nameAndOrder, String passedVector, int baselineGroupId)
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "filterGraphs", "", "", "Method Called.No. of Graphs = "+listOfDTOObject.size()+" ,Passed Vector = "+passedVector+", baselineGroupId = "+ baselineGroupId);
			GraphUniqueKeyDTO[] listOfDTOArray = listOfDTOObject.toArray(new GraphUniqueKeyDTO[listOfDTOObject.size()]);
			
			for(int kntr = 0; kntr < listOfDTOArray.length ; kntr++)
				getListOfVectors(listOfDTOArray[kntr], nameAndOrder, passedVector, baselineGroupId);
			if(debugLevel > 0)
				Log.debugLogAlways(className, "filterGraphs", "", "", "Final List of DTOs After filteration = "+ finalistDTO);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares the passed vector with every vector name of the graph's group, counting levels
	 * split on ">". It adds one key per related vector to finalistDTO and returns early when the
	 * group has no vector names.
	 */
	private void getListOfVectors(GraphUniqueKeyDTO grphObj, GraphNames nameAndOrder, String passedVector, int baselineGroupId)
	{
		try
		{
			if(debugLevel > 0)
				Log.debugLogAlways(className, "getListOfVectors", "", "", "Method Called.");
			
			String vectorList[] = nameAndOrder.getNameOfGroupIndicesByGroupId(grphObj.getGroupId());
			if(vectorList == null)
				return;
			
			//If there is any string matching which contains more level , ignore it and add left.   eg.	user>tt>	and 	user>tt>ajwf	
			ArrayList<String> finalVectorList = new ArrayList<String>();
			String[] passedVectorArr = passedVector.split(">");
			
			for( int kkk = 0 ;kkk < vectorList.length;kkk++)
			{	
				String[] innerEle = vectorList[kkk].split(">");				
	
				// A candidate with fewer levels is kept when it is a prefix of the passed vector;
				// otherwise it is kept when the passed vector is its prefix. With "user>tt", the
				// candidates "user" and "user>tt>ajwf" are kept and "user>tx" is not. The test
				// works on whole levels, so "user>ttx" is not kept.
				if(passedVectorArr.length > innerEle.length)
				{
					if(isLevelPrefix(passedVector, vectorList[kkk]))
					{
						finalVectorList.add(vectorList[kkk]);					
					}	
				}
				else
				{
					if(isLevelPrefix(vectorList[kkk], passedVector))
					{
						finalVectorList.add(vectorList[kkk]);					
					}	
				}
			}
	
			// When exactly one vector matches in the baseline group, the collection's own key is
			// added unchanged instead of a key rebuilt with the matched vector name.
			if(finalVectorList.size() == 1 && grphObj.getGroupId() == baselineGroupId)
			{
				// contains relies on GraphUniqueKeyDTO's equals to skip keys already collected,
				// including those from earlier calls.
				if(!finalistDTO.contains(grphObj))
				{
					Log.debugLog(className, "getListOfVectors", "", "", "graphDTO == "+grphObj);
					finalistDTO.add(grphObj);
				}
			}
			else
			{
				for(int gg = 0 ; gg <finalVectorList.size(); gg++)
				{
					GraphUniqueKeyDTO grphObjNew = new GraphUniqueKeyDTO(grphObj.getGroupId(), grphObj.getGraphId(),finalVectorList.get(gg), nameAndOrder);
					if(!finalistDTO.contains(grphObjNew))
						finalistDTO.add(grphObjNew);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sample run with fixed arguments; its result is discarded.
	 */
	public static void main(String[] args)
	{
		ReadCollectionAndShowRelatedGraphs rcg = new ReadCollectionAndShowRelatedGraphs();
		rcg.getCollectionGraphList(new GraphNames(11127), "APP-TIER>server01.example>instance-01" , "EDRelatedGraphs.rcg");
	}

}
