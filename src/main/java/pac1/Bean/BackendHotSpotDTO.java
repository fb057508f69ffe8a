/*
 * Holds one callout's values between the code that fills it and the views that read it. Every
 * field has a setter, and each setter simply stores its argument, with no checks and no value
 * derived from another field.
 */
package pac1.Bean;

import java.util.ArrayList;

import WelreRex.dto.BackendCalloutData;

/**
 * One backend call (callout) of a flowpath as shown in the hotspot and integration point views.
 * Coherence callouts carry their statistics in coherenceCallOuts.
 */
public class BackendHotSpotDTO
{
  private int backendId;
  private float backendDuration;
  private int backendType;
  private int backendSubType;
  /**
   * The start time is kept in three forms, two strings and a float in milliseconds, each set on
   * its own; no setter updates the others.
   */
  private String backendStartTime;
  private String modifiedBackendStartTime;
  private float starttimeInMs;
  private String fpInstance;
  private String seqNumber;
  private String networkreq;
  private String networkres;
  /**
   * A boolean flag, not a tally: it is true or false for the whole call.
   */
  private boolean errorCount;
  /**
   * Null until setCoherenceCallOuts is called, so callers reading it must allow for that.
   */
  private ArrayList<BackendCalloutData> coherenceCallOuts;

  public int getBackendId()
  {
    return backendId;
  }

  public void setBackendId(int backendId)
  {
    this.backendId = backendId;
  }

  public float getBackendDuration()
  {
    return backendDuration;
  }

  public void setBackendDuration(float backendDuration)
  {
    this.backendDuration = backendDuration;
  }

  public void setBackendType(int backendType)
  {
    this.backendType = backendType;
  }

  public void setBackendSubType(int backendSubType)
  {
    this.backendSubType = backendSubType;
  }

  public void setBackendStartTime(String backendStartTime)
  {
    this.backendStartTime = backendStartTime;
  }

  public void setModifiedBackendStartTime(String modifiedBackendStartTime)
  {
    this.modifiedBackendStartTime = modifiedBackendStartTime;
  }

  public void setStarttimeInMs(float starttimeInMs)
  {
    this.starttimeInMs = starttimeInMs;
  }

  public String getFpInstance()
  {
    return fpInstance;
  }

  public void setFpInstance(String fpInstance)
  {
    this.fpInstance = fpInstance;
  }

  public void setSeqNumber(String seqNumber)
  {
    this.seqNumber = seqNumber;
  }

  public String getNetworkreq()
  {
    return networkreq;
  }

  public void setNetworkreq(String networkreq)
  {
    this.networkreq = networkreq;
  }

  public String getNetworkres()
  {
    return networkres;
  }

  public void setNetworkres(String networkres)
  {
    this.networkres = networkres;
  }

  // Marks the call as one that ended in an error
  public void setErrorCount(boolean errorCount)
  {
    this.errorCount = errorCount;
  }

  public ArrayList<BackendCalloutData> getCoherenceCallOuts()
  {
    // Returns the stored list itself, not a copy.
    return coherenceCallOuts;
  }

  public void setCoherenceCallOuts(ArrayList<BackendCalloutData> coherenceCallOuts)
  {
    // Keeps the caller's list by reference, so later changes to that list are visible through this
    // object.
    this.coherenceCallOuts = coherenceCallOuts;
  }
}
