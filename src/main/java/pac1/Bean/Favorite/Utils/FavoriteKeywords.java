package pac1.Bean.Favorite.Utils;

/** Marks the classes that handle the keywords of favorite files (the lines of an .egp file). */
public interface FavoriteKeywords {
}
