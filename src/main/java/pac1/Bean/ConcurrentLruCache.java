package pac1.Bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe map that holds at most maxSize entries; putting one more drops the entry that
 * was used least recently.
 */
public class ConcurrentLruCache<K, V>
{
  private final Map<K, V> map;

  public ConcurrentLruCache(final int maxSize)
  {
    map = new LinkedHashMap<K, V>(16, 0.75f, true)
    {
      private static final long serialVersionUID = 1L;

      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
      {
        return size() > maxSize;
      }
    };
  }

  public synchronized V get(K key)
  {
    return map.get(key);
  }

  public synchronized V put(K key, V value)
  {
    return map.put(key, value);
  }

  public synchronized int size()
  {
    return map.size();
  }
}
