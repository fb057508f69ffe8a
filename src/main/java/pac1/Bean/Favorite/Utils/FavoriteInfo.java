package pac1.Bean.Favorite.Utils;

/** Marks the classes that read and write favorites (FavoriteDTO files). */
public interface FavoriteInfo {
}
