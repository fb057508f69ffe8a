package pac1.Bean;

/**
 * One line of a vector mapping file: a vector name of a group that was renamed, and its new
 * group and name. A group id of -1 stands for any group.
 */
public class VectorMappingDTO
{
  private int oldGroupId;
  private String oldVectorName;
  private int newGroupId;
  private String newVectorName;

  public VectorMappingDTO(int oldGroupId, String oldVectorName, int newGroupId, String newVectorName)
  {
    this.oldGroupId = oldGroupId;
    this.oldVectorName = oldVectorName;
    this.newGroupId = newGroupId;
    this.newVectorName = newVectorName;
  }

  public int getOldGroupId()
  {
    return oldGroupId;
  }

  public String getOldVectorName()
  {
    return oldVectorName;
  }

  public int getNewGroupId()
  {
    return newGroupId;
  }

  public String getNewVectorName()
  {
    return newVectorName;
  }
}
