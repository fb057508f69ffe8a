/*
 * Serializable holder for three string lists of project, subproject and favorite names; each
 * getter returns the field's own list, so callers fill it in place.
 */
package pac1.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PropFileData implements Serializable{
	private static final long serialVersionUID = 2536389840057051159L;

	ArrayList<String> projectNamesList = new ArrayList<>();

	ArrayList<String> subProjectNamesList = new ArrayList<>();

	ArrayList<String> favoriteNamesList = new ArrayList<>();

	public ArrayList<String> getProjectNamesList() {
		return projectNamesList;
	}

	public ArrayList<String> getSubProjectNamesList() {
		return subProjectNamesList;
	}

	public ArrayList<String> getFavoriteNamesList() {
		return favoriteNamesList;
	}

}
