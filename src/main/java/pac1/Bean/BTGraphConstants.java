/*
 * Distinct byte codes 1 to 9, one per business transaction graph, covering request rate, request
 * size, errors, average response time by speed class and the share of slow transactions.
 */
package pac1.Bean;

public class BTGraphConstants {
    public final static byte BT_REQUEST_PER_SECOND=1;
    public final static byte BT_AVG_RESPONSE_TIME_GRAPH=2;
    public final static byte BT_AVG_REQUEST_SIZE_GRAPH=3;
    public final static byte BT_ERRORS_PER_SEC_GRAPH=4;
    public final static byte BT_NORMAL_AVG_RESPONSE_TIME_GRAPH=5;
    public final static byte BT_SLOW_AVG_RESPONSE_TIME_GRAPH=6;
    public final static byte BT_VERY_SLOW_AVG_RESPONSE_TIME_GRAPH=7;
    public final static byte BT_ERROR_AVG_RESPONSE_TIME_GRAPH=8;
    public final static byte BT_PERC_SLOW_AND_VERY_SLOW_TRANSACTION=9;
    
}
