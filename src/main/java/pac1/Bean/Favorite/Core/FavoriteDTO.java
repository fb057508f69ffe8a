package pac1.Bean.Favorite.Core;

import java.io.Serializable;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.GraphUniqueKeyDTO;

/**
 * A saved dashboard view (favorite), kept serialized in a .fav file under
 * NS_WDIR/webapps/.favorites: its name, common settings, panels and merged groups.
 */
public class FavoriteDTO implements Serializable {

	private static final long serialVersionUID = -3925407815327003337L;

	private String favoriteName = null;
	private CommonInfo commonInfo = null;
	private PanelInfo[] arrPanelInfo = null;
	private MergeInfo[] arrMergeInfo = null;
	/** The graphs and derived graphs of the panels, as a reader of the test run's data needs them. */
	private GraphUniqueKeyDTO[] arrGraphDTO = null;
	private DerivedDataDTO derivedDataDTO = null;

	public String getFavoriteName() {
		return favoriteName;
	}

	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}

	public CommonInfo getCommonInfo() {
		return commonInfo;
	}

	public void setCommonInfo(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	public PanelInfo[] getArrPanelInfo() {
		return arrPanelInfo;
	}

	public void setArrPanelInfo(PanelInfo[] arrPanelInfo) {
		this.arrPanelInfo = arrPanelInfo;
	}

	public MergeInfo[] getArrMergeInfo() {
		return arrMergeInfo;
	}

	public void setArrMergeInfo(MergeInfo[] arrMergeInfo) {
		this.arrMergeInfo = arrMergeInfo;
	}

	public GraphUniqueKeyDTO[] getArrGraphDTO() {
		return arrGraphDTO;
	}

	public void setArrGraphDTO(GraphUniqueKeyDTO[] arrGraphDTO) {
		this.arrGraphDTO = arrGraphDTO;
	}

	public DerivedDataDTO getDerivedDataDTO() {
		return derivedDataDTO;
	}

	public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) {
		this.derivedDataDTO = derivedDataDTO;
	}
}
