package pac1.Bean;

/**
 * One section of a comparison report: its captions, the paths of its chart images and its
 * tables (one String[][] per table).
 */
public class RptDataInfo
{
  private String[] arrParaInfo;
  private String[] arrImgPath;
  private String[][][] arrTableData;

  public RptDataInfo(String[] arrParaInfo, String[] arrImgPath, String[][][] arrTableData)
  {
    this.arrParaInfo = arrParaInfo;
    this.arrImgPath = arrImgPath;
    this.arrTableData = arrTableData;
  }

  public String[] getArrParaInfo()
  {
    return arrParaInfo;
  }

  public String[] getArrImgPath()
  {
    return arrImgPath;
  }

  public String[][][] getArrTableData()
  {
    return arrTableData;
  }
}
