package pac1.Bean.Favorite.Utils;

import java.io.Serializable;

/**
 * What the favorites list shows of a favorite file: its name, description, who updated it
 * last and when the file was modified.
 */
public class FavoriteFileHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String favoriteName = null;
	private String favoriteDesc = null;
	private String updatedUser = null;
	private String modifiedDate = null;

	public void setFavoriteName(String favoriteName) {
		this.favoriteName = favoriteName;
	}

	public void setFavoriteDesc(String favoriteDesc) {
		this.favoriteDesc = favoriteDesc;
	}

	public void setUpdatedUser(String updatedUser) {
		this.updatedUser = updatedUser;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
