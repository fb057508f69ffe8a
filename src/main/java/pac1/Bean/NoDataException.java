/*
 * A checked exception with no message or cause, visible only inside pac1.Bean.
 */
package pac1.Bean;

class NoDataException extends Exception {
    public NoDataException() {

    }
}
