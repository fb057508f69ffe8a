/*
 * Declares no members, so implementing it adds only the type.
 */
package pac1.Bean;

public interface KPIStatsDBInfo {

}
