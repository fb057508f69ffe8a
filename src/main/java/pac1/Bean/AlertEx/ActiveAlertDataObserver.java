package pac1.Bean.AlertEx;

/**
 * A client that ActiveAlertDataClient hands each active alert on to, and tells when a round of
 * alerts has ended.
 */
public interface ActiveAlertDataObserver
{
  void updateActiveAlert(ActiveAlertDataDTO activeAlertDataDTO);

  void processEnded();
}
