/*
 * Builds the JSON payload for correlated graphs. genCorrelatedJSON reads a CorrelationRequestDTO
 * and takes each distinct graph's samples from the request's TimeBasedTestRunData. It pairs them
 * with that run's timestamps, rounds them, and getJSONObject then serializes the result with Gson.
 * checkAndGetTBTRD works on the same TimeBasedTestRunData type: when any requested graph is not in
 * memory, it loads those graphs and merges them into the given object. The two nested classes hold
 * per-graph summary stats and per-graph sample series, and copyObject on each level copies one
 * holder into another.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;

// Graph stats and [timestamp, value] samples of related graphs, serialized to JSON.
public class EDRelatedGraphsData implements Serializable {

        /**
         * Time zone ID string; genCorrelatedJSON fills it with the JVM default zone, not with one
         * taken from the request.
         */
        String timeZone;
        /**
         * Both times come from Long.parseLong on the request's strings in genCorrelatedJSON. If
         * either is not a number, the exception is caught there, and the returned object keeps 0
         * for the unset time and an empty graph list.
         */
        long startTime;
        long endTime;

        /**
         * genCorrelatedJSON leaves this null, and a default Gson instance skips null fields, so
         * its JSON has no key for the stats.
         */
        ArrayList<EDRelatedTableData> edRelatedTableData = null;  // graph stats
        ArrayList<EDRelatedGraphData> edRelatedGraphData = null; // graph name with its [timestamp, value] samples

        /**
         * Copies into the caller's target and returns it. Stats entries are copied one by one into
         * fresh objects. Graph entries are new objects too, but each one shares its source's
         * sample list and key. A null list on this side leaves the target's list untouched rather
         * than clearing it.
         */
        public EDRelatedGraphsData copyObject(EDRelatedGraphsData edRelateGraphsData){
            edRelateGraphsData.setTimeZone(this.timeZone);
            edRelateGraphsData.setStartTime(this.startTime);
            edRelateGraphsData.setEndTime(this.endTime);
            if(this.edRelatedTableData!=null){
                ArrayList<EDRelatedTableData> tempdd = new ArrayList<>();
                for(EDRelatedTableData ff :this.edRelatedTableData) {
                    tempdd.add(ff.copyObject(new  EDRelatedTableData()));
                }
                edRelateGraphsData.setEdRelatedTableData(tempdd);
            }
            if(this.edRelatedGraphData != null){
                ArrayList<EDRelatedGraphData> ddg = new ArrayList<>();
                for(EDRelatedGraphData ff :this.edRelatedGraphData) {
                    ddg.add(ff.copyObject(new  EDRelatedGraphData()));
                }
                edRelateGraphsData.setEdRelatedGraphData(ddg);
            }
            return edRelateGraphsData;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**
         * Summary row for one graph. Here the key is held as a String, while EDRelatedGraphData
         * holds a GraphUniqueKeyDTO object.
         */
        static class EDRelatedTableData {

            private String graphName;
            private double min;
            private double max;
            private double avg;
            private double stdev;
            private double last;
            private long count;

            private String graphUniqueKeyDTO;

            /**
             * Copies all eight fields into the given object and returns it. Every field is a
             * primitive or a String, so the copy shares no mutable state with the source.
             */
            public EDRelatedTableData copyObject(EDRelatedTableData edRelatedTableData){
                edRelatedTableData.setGraphName(this.graphName);
                edRelatedTableData.setMin(this.min);
                edRelatedTableData.setMax(this.max);
                edRelatedTableData.setAvg(this.avg);
                edRelatedTableData.setStdev(this.stdev);
                edRelatedTableData.setLast(this.last);
                edRelatedTableData.setCount(this.count);
                edRelatedTableData.setGraphUniqueKeyDTO(this.graphUniqueKeyDTO);
                return edRelatedTableData;
            }

            public String getGraphUniqueKeyDTO() {
                return graphUniqueKeyDTO;
            }

            public void setGraphUniqueKeyDTO(String graphUniqueKeyDTO) {
                this.graphUniqueKeyDTO = graphUniqueKeyDTO;
            }

            public String getGraphName() {
                return graphName;
            }

            public void setGraphName(String graphName) {
                this.graphName = graphName;
            }

            public double getMin() {
                return min;
            }

            public void setMin(double min) {
                this.min = min;
            }

            public double getMax() {
                return max;
            }

            public void setMax(double max) {
                this.max = max;
            }

            public double getAvg() {
                return avg;
            }

            public void setAvg(double avg) {
                this.avg = avg;
            }

            public double getStdev() {
                return stdev;
            }

            public void setStdev(double stdev) {
                this.stdev = stdev;
            }

            public double getLast() {
                return last;
            }

            public void setLast(double last) {
                this.last = last;
            }

            public long getCount() {
                return count;
            }

            public void setCount(long count) {
                this.count = count;
            }

            /**
             * Rounds every stat except count to the nearest whole number with Math.round, which
             * rounds halves upward: 2.5 becomes 3.0 and -2.5 becomes -2.0. This changes the fields
             * in place, unlike the outer roundUp, which returns a value rounded to two decimals.
             */
            public void roundUp(){
                min = Math.round(min);
                max = Math.round(max);
                avg = Math.round(avg);
                stdev = Math.round(stdev);
                last = Math.round(last);
            }

        }
        public ArrayList<EDRelatedTableData> getEdRelatedTableData() {
            return edRelatedTableData;
        }

        public void setEdRelatedTableData(ArrayList<EDRelatedTableData> edRelatedTableData) {
            this.edRelatedTableData = edRelatedTableData;
        }

        // Loads and merges the data of the given graphs if any of them is not in memory yet
        public void checkAndGetTBTRD(int testRun,GraphUniqueKeyDTO graphUniqueKeyDTOToBeAdded[],TimeBasedTestRunData timeBasedTestRunDataObj){
            // Any exception, including one thrown for a null key array, is printed and swallowed,
            // so the caller gets no signal whether the load and merge happened.
            try{
                boolean shouldVersionCheckBeDone = true;
                boolean goahead = true;
                // Every key is checked, and one missing graph is enough to trigger a reload. An
                // empty array leaves goahead true, so nothing is loaded.
                for(int i = 0; i<graphUniqueKeyDTOToBeAdded.length;i++){
                    if(!timeBasedTestRunDataObj.isGraphExistInMemory(graphUniqueKeyDTOToBeAdded[i]))
                        goahead = false;
                }

                if(goahead == false){

                    // The handler is looked up by the data type's map key, the test run, the
                    // granularity as a string, the interval and the requested keys. Its
                    // granularity, window and data type are then overwritten from the existing
                    // object, so the fetch covers the same range at the same resolution.
                    GraphTimeRequestHandler graphTimeRequestHandler = GraphTimeWindowUtils.getGraphTimeRequestHandlerByGraphTimeKey(timeBasedTestRunDataObj.getTestRunDataTypeObj().getHMapKey(),
                            testRun,
                            timeBasedTestRunDataObj.getTestRunDataTypeObj().getGranularity()+"",
                            timeBasedTestRunDataObj.getGraphNamesObj().getInterval(),
                            graphUniqueKeyDTOToBeAdded,
                            null);

                    graphTimeRequestHandler.setGranularity(timeBasedTestRunDataObj.getTestRunDataTypeObj().getGranularity());
                    graphTimeRequestHandler.setStartTime(timeBasedTestRunDataObj.getTestRunDataTypeObj().getStartDateTime());
                    graphTimeRequestHandler.setEndTime(timeBasedTestRunDataObj.getTestRunDataTypeObj().getEndDateTime());
                    graphTimeRequestHandler.setTestRunDataTypeObj(timeBasedTestRunDataObj.getTestRunDataTypeObj());

                    ReportData reportData = new ReportData(testRun);
                    reportData.graphNames = timeBasedTestRunDataObj.getGraphNamesObj();
                    // Fetches a fresh TimeBasedTestRunData over that window for the handler's
                    // active keys; shouldVersionCheckBeDone is always true here.
                    TimeBasedTestRunData tempTimeBasedTestRunDataObj = reportData.getReqTimeBasedTestRunData(true,graphTimeRequestHandler.getStartTime(),graphTimeRequestHandler.getEndTime(),graphTimeRequestHandler.getPhaseName(),
                            graphTimeRequestHandler.getGranularity(),1,shouldVersionCheckBeDone,graphTimeRequestHandler.getInterval(),9, "netstorm", graphTimeRequestHandler.getArrActiveGraphUniqueKeyDTO(),graphTimeRequestHandler.getTestRunDataTypeObj());
                    // Merges the freshly loaded data into timeBasedTestRunDataObj, the object the
                    // caller passed in, so the caller sees the result through its own reference.
                    MergeTimeBasedTestRunData.getCombinedTBTRD(0,tempTimeBasedTestRunDataObj,timeBasedTestRunDataObj);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Serializes every field of this object with a default Gson, the nested lists included;
         * returns null if serialization throws.
         */
        public String getJSONObject() {
            try{
                Gson gson = new GsonBuilder().create();
                return gson.toJson(this);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        public ArrayList<EDRelatedGraphData> getEdRelatedGraphData() {
            return edRelatedGraphData;
        }

        public void setEdRelatedGraphData(ArrayList<EDRelatedGraphData> edRelatedGraphData) {
            this.edRelatedGraphData = edRelatedGraphData;
        }

        /**
         * One series: its display name, its key object and the [timestamp, value] pairs built in
         * genCorrelatedJSON.
         */
        static class EDRelatedGraphData {

            String name; // full graph name tag1>tag2 etc.
            GraphUniqueKeyDTO graphUniqueKeyDTO = null;


            ArrayList<ArrayList<Object>> data; //[timestamp,value] pairs


            /**
             * Assigns references rather than copying. The target shares the same data list and key
             * object, so a change to the samples through either one shows in both.
             */
            public EDRelatedGraphData copyObject(EDRelatedGraphData edRelatedGraphData){
                edRelatedGraphData.setName(this.name);
                edRelatedGraphData.setGraphUniqueKeyDTO(this.graphUniqueKeyDTO);
                edRelatedGraphData.setData(this.data);
                return edRelatedGraphData;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public ArrayList<ArrayList<Object>> getData() {
                return data;
            }

            public void setData(ArrayList<ArrayList<Object>> data) {
                this.data = data;
            }

            public GraphUniqueKeyDTO getGraphUniqueKeyDTO() {
                return graphUniqueKeyDTO;
            }

            public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) {
                this.graphUniqueKeyDTO = graphUniqueKeyDTO;
            }
        }
        /**
         * Returns the JSON text. It returns null when the object form returned null, which happens
         * when the request is null or unsuccessful, has no TimeBasedTestRunData, or has no graphs.
         */
        public String genCorrelatedJSON(CorrelationRequestDTO corrReqDTO){
           EDRelatedGraphsData result = genCorrelatedJSON(corrReqDTO,true);
           return result == null ? null : result.getJSONObject();
        }
        /**
         * The returnObject flag is never read; the object is returned either way. An exception
         * after the guard checks is printed, and the partly filled object is still returned rather
         * than null.
         */
        public EDRelatedGraphsData genCorrelatedJSON(CorrelationRequestDTO corrReqDTOObj,boolean returnObject){
            EDRelatedGraphsData edRelatedGraphsData = new EDRelatedGraphsData();
            try{

                if(corrReqDTOObj==null)
                    return null;
                Log.debugLogAlways("EDRelatedGraphsData","genCorrelatedJSON","","","Method called corrReqDTOObj no.of graphs = " + corrReqDTOObj.getArrProcessedGraphDTOList());
                if(corrReqDTOObj.isSuccessful() == false) {
                    Log.errorLog("EDRelatedGraphsData", "genCorrelatedJSON", "", "", "Problem in correlating data: " + corrReqDTOObj.getErrorMsg());
                    return null;
                }
                TimeBasedTestRunData timeBasedTestRunDataObj = corrReqDTOObj.getTimeBasedTestRunDataObj();
                if(timeBasedTestRunDataObj == null){
                    Log.errorLog("EDRelatedGraphsData","genCorrelatedJSON","","","TBTRD was null of corrReqDTOObj = "+corrReqDTOObj);
                    return null;
                }
                if(corrReqDTOObj.getArrProcessedGraphDTOList().size()==0){
                    Log.errorLog("EDRelatedGraphsData","genCorrelatedJSON","","","There are no graphs to correlate for corrReqDTOObj = "+corrReqDTOObj);
                    return null;
                }

                edRelatedGraphsData.setEdRelatedGraphData(new ArrayList<EDRelatedGraphData>());

                edRelatedGraphsData.setTimeZone(TimeZone.getDefault().getID());
                edRelatedGraphsData.setStartTime(Long.parseLong(corrReqDTOObj.getStartTime()));
                edRelatedGraphsData.setEndTime(Long.parseLong(corrReqDTOObj.getEndTime()));

                // Duplicates are found through the key class's equals and hashCode. Only the first
                // occurrence of a key produces a series, so the output follows the order of first
                // appearance in the list.
                HashSet<Object> set = new HashSet<>(corrReqDTOObj.getArrProcessedGraphDTOList().size());
                for (int i = 0; i < corrReqDTOObj.getArrProcessedGraphDTOList().size(); i++) {

                    if (!set.contains(corrReqDTOObj.getArrProcessedGraphDTOList().get(i))) {

                        // skip graphs already added
                        set.add(corrReqDTOObj.getArrProcessedGraphDTOList().get(i));

                        EDRelatedGraphData edRelatedGraphData = new EDRelatedGraphData();
                        // Every graph reads the run's single timestamp array, and getDataItemCount
                        // gives how many slots to read, NaN slots included. So 5 distinct keys
                        // over 60 samples yield 5 series of 60 pairs each.
                        double arrGrapphSamplesData[] = timeBasedTestRunDataObj.getTimeBasedDTO(corrReqDTOObj.getArrProcessedGraphDTOList().get(i)).getArrGraphSamplesData();
                        long arrTimestampSamplesData[] = timeBasedTestRunDataObj.getTimeStampArray();


                        int samplesLengthWithNan = timeBasedTestRunDataObj.getDataItemCount();

                        ArrayList<ArrayList<Object>> data = new ArrayList<>();

                        for (int index = 0; index < samplesLengthWithNan; index++) {
                            ArrayList<Object> temp = new ArrayList<>();
                            temp.add(arrTimestampSamplesData[index]);
                            // Empty or NaN samples are written as 0; other values are rounded to
                            // two decimals. A sample of 12.3456 goes out as 12.35, paired with its
                            // timestamp as a Long.
                            temp.add(roundUp(TimeBasedDataUtils.isEmptyORNaNSample(arrGrapphSamplesData[index]) ? 0 : arrGrapphSamplesData[index]));
                            data.add(temp);
                        }
                        edRelatedGraphData.setData(data);
                        // The name is the graph name from GraphNames, followed by "-" and the
                        // key's vector name.
                        edRelatedGraphData.setName(timeBasedTestRunDataObj.getGraphNamesObj().getGraphNameByGraphUniqueKeyDTO(corrReqDTOObj.getArrProcessedGraphDTOList().get(i),false)+"-"+corrReqDTOObj.getArrProcessedGraphDTOList().get(i).getVectorName());
                        edRelatedGraphsData.getEdRelatedGraphData().add(edRelatedGraphData);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return  edRelatedGraphsData;
        }


    // Rounds to two decimal places
    private double roundUp(double value) {
        // Multiplies by 100, rounds to the nearest long and divides back: 3.14159 gives 314.159,
        // then 314, then 3.14. Zero returns at once unchanged.
        double result = value;

        if (result == 0)
            return result;

        try {
            result = Math.round((value) * 100.0) / 100.0;
        } catch (Exception e) {
        }
        return result;
    }


}
