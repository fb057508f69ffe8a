package pac1.Bean.Entity;

import java.io.Serializable;

/**
 * The answer to a client that sends its data center's data: nothing needed (IGNORE_MSG), send the
 * whole topology (NEED_TOPOLOGY) or resend the color maps from the timestamp given (NEED_COLOR_MAP).
 */
public class NDSystemStatusCode implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final byte IGNORE_MSG = 0;
    public static final byte NEED_TOPOLOGY = 1;
    public static final byte NEED_COLOR_MAP = 2;

    private byte responseCode = IGNORE_MSG;
    private long ndClientTS = 0;

    public byte getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(byte responseCode) {
        this.responseCode = responseCode;
    }

    public long getNDClientTS() {
        return ndClientTS;
    }

    public void setNDClientTS(long ndClientTS) {
        this.ndClientTS = ndClientTS;
    }

    @Override
    public String toString() {
        return "NDSystemStatusCode [responseCode=" + responseCode + ", ndClientTS=" + ndClientTS + "]";
    }
}
