package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chart of the tier view as JSON: the graph's name, data center, count, average and sum, its
 * key ("groupId|graphId|vectorName"), the time zone and one series of [x = time, y = value]
 * points per tier or vector. Charts of the same graph name are equal: group() adds another
 * tier's chart to this one (its series, count and sum) and postProcess() then makes the average
 * the mean of the grouped charts' averages (each chart's sum holds its rounded average).
 */
public class JSONGraphData implements Serializable {

    private String name = null;
    private String dcName = null;
    private long count = 0;
    private long avg = 0;
    private long sum = 0;
    private String graphUniqueKeyDTO = null;
    private String timeZone = null;
    private ArrayList<Series> series = new ArrayList<Series>();

    public void setName(String name) {
        this.name = name;
    }

    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setAvg(long avg) {
        this.avg = avg;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public void setGraphUniqueKeyDTO(String graphUniqueKeyDTO) {
        this.graphUniqueKeyDTO = graphUniqueKeyDTO;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public ArrayList<Series> getSeries() {
        return series;
    }

    /** Adds the other chart of the same graph: its series, count and sum. */
    public void group(JSONGraphData other) {
        series.addAll(other.series);
        count += other.count;
        sum += other.sum;
    }

    /** The average of a grouped chart: its sum over its series. */
    public void postProcess() {
        if (series.size() > 1) {
            avg = Math.round((double) sum / series.size());
        }
    }

    /** Fills target with a copy of this chart (its own series and points) and returns it. */
    public JSONGraphData copyObject(JSONGraphData target) {
        target.name = name;
        target.dcName = dcName;
        target.count = count;
        target.avg = avg;
        target.sum = sum;
        target.graphUniqueKeyDTO = graphUniqueKeyDTO;
        target.timeZone = timeZone;
        target.series = new ArrayList<Series>();
        for (Series serie : series) {
            Series copy = new Series();
            copy.name = serie.name;
            copy.dcName = serie.dcName;
            for (Series.Data point : serie.data) {
                Series.Data pointCopy = new Series.Data();
                pointCopy.x = point.x;
                pointCopy.y = point.y;
                copy.data.add(pointCopy);
            }
            target.series.add(copy);
        }
        return target;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof JSONGraphData) && (name == null ? ((JSONGraphData) obj).name == null : name.equals(((JSONGraphData) obj).name));
    }

    @Override
    public int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }

    /** One tier's or vector's points. */
    public static class Series implements Serializable {
        private String name = null;
        private String dcName = null;
        private ArrayList<Data> data = new ArrayList<Data>();

        public void setName(String name) {
            this.name = name;
        }

        public void setDcName(String dcName) {
            this.dcName = dcName;
        }

        public ArrayList<Data> getData() {
            return data;
        }

        /** A point: x the sample's time (epoch ms), y its value. */
        public static class Data implements Serializable {
            private long x;
            private double y;

            public void setX(long x) {
                this.x = x;
            }

            public void setY(double y) {
                this.y = y;
            }
        }
    }
}
