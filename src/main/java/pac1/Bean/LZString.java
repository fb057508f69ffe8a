/*
 * Compresses text into the lz-string URI-safe form and back. compress builds a phrase dictionary
 * as it scans the text and writes each phrase's code, or a new character's literal, through
 * BitWriter. decompress rebuilds the same dictionary from the codes BitReader takes out, so
 * enlargeIn and numBits in one must grow at the same steps as in the other. Codes 0, 1 and 2 are
 * kept for an 8-bit literal, a 16-bit literal and the end of the stream.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * LZ-based string compression in the lz-string format, the URI-safe form (6 bits a character from
 * A-Z a-z 0-9 + - $) that the browser side uses to send and take large JSON texts. Decompressing
 * gives null for a text that is not in the format.
 */
public class LZString
{
  private static final String KEY_URI_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-$";

  public static String compressToEncodedURIComponent(String input)
  {
    if(input == null)
      return "";
    return compress(input, 6);
  }

  public static String decompressFromEncodedURIComponent(String input)
  {
    if(input == null)
      return "";
    // Null gives the empty string, but an empty text is not in the format and gives null.
    if(input.equals(""))
      return null;
    // A '+' in a URL query can arrive as a space, so spaces become '+' again; 32 is the top bit of
    // a 6-bit character, where reading each character starts.
    return decompress(input.replace(' ', '+'), 32);
  }

  /* Bits are written into characters of bitsPerChar bits, most significant first. */
  private static class BitWriter
  {
    StringBuilder out = new StringBuilder();
    int bitsPerChar;
    int val = 0;
    int position = 0;

    BitWriter(int bitsPerChar)
    {
      this.bitsPerChar = bitsPerChar;
    }

    /* Writes the low count bits of value, least significant first. */
    void write(int value, int count)
    {
      for(int i = 0; i < count; i++)
      {
        // val fills from the low end, so the first bit written ends as the character's most
        // significant bit; a character is emitted once bitsPerChar bits are in.
        val = (val << 1) | (value & 1);
        value >>= 1;
        if(position == bitsPerChar - 1)
        {
          position = 0;
          out.append(KEY_URI_SAFE.charAt(val));
          val = 0;
        }
        else
          position++;
      }
    }

    String finish()
    {
      // Pads with zero bits to a character boundary, and appends a character even when the last
      // write had just completed one.
      while(true)
      {
        val = val << 1;
        if(position == bitsPerChar - 1)
        {
          out.append(KEY_URI_SAFE.charAt(val));
          break;
        }
        position++;
      }
      return out.toString();
    }
  }

  private static String compress(String uncompressed, int bitsPerChar)
  {
    HashMap<String, Integer> dictionary = new HashMap<String, Integer>();
    HashSet<String> dictionaryToCreate = new HashSet<String>();
    String w = "";
    // With enlargeIn 2 and numBits 2, the first literal's two decrements (writeNewChar, then the
    // one below) give numBits 3 and enlargeIn 4, the state decompress starts in; dictSize starts
    // at 3, past the reserved codes.
    int enlargeIn = 2;
    int dictSize = 3;
    int numBits = 2;
    BitWriter writer = new BitWriter(bitsPerChar);

    for(int ii = 0; ii < uncompressed.length(); ii++)
    {
      String c = String.valueOf(uncompressed.charAt(ii));
      if(!dictionary.containsKey(c))
      {
        // A character gets its code on first sight, but is sent as a literal only the first time
        // it is emitted, which dictionaryToCreate tracks.
        dictionary.put(c, dictSize++);
        dictionaryToCreate.add(c);
      }
      String wc = w + c;
      if(dictionary.containsKey(wc))
        w = wc;
      else
      {
        // w is the longest phrase already in the dictionary; a literal uses one more dictionary
        // slot than a code, hence the extra decrement.
        if(dictionaryToCreate.contains(w))
        {
          enlargeIn = writeNewChar(writer, w, numBits, enlargeIn);
          if(enlargeIn == 0)
          {
            enlargeIn = 1 << numBits;
            numBits++;
          }
          dictionaryToCreate.remove(w);
        }
        else
          writer.write(dictionary.get(w), numBits);
        enlargeIn--;
        if(enlargeIn == 0)
        {
          enlargeIn = 1 << numBits;
          numBits++;
        }
        // decompress adds the same phrase (w plus the next character) at the same point, which
        // keeps both sides' codes equal.
        dictionary.put(wc, dictSize++);
        w = c;
      }
    }

    if(!w.equals(""))
    {
      if(dictionaryToCreate.contains(w))
      {
        enlargeIn = writeNewChar(writer, w, numBits, enlargeIn);
        if(enlargeIn == 0)
        {
          enlargeIn = 1 << numBits;
          numBits++;
        }
        dictionaryToCreate.remove(w);
      }
      else
        writer.write(dictionary.get(w), numBits);
      enlargeIn--;
      if(enlargeIn == 0)
      {
        enlargeIn = 1 << numBits;
        numBits++;
      }
    }

    // Code 2 at the current width ends the stream.
    writer.write(2, numBits); // end of stream
    return writer.finish();
  }

  /* A character not yet in the dictionary: marker 0 and 8 bits, or marker 1 and 16 bits. */
  private static int writeNewChar(BitWriter writer, String w, int numBits, int enlargeIn)
  {
    int code = w.charAt(0);
    if(code < 256)
    {
      writer.write(0, numBits);
      writer.write(code, 8);
    }
    else
    {
      writer.write(1, numBits);
      writer.write(code, 16);
    }
    return enlargeIn - 1;
  }

  /* Reads bits from characters of the input, most significant first. */
  private static class BitReader
  {
    String input;
    int resetValue;
    int val;
    int position;
    int index = 1;

    BitReader(String input, int resetValue)
    {
      this.input = input;
      this.resetValue = resetValue;
      this.val = value(0);
      this.position = resetValue;
    }

    int value(int idx)
    {
      // Past the end of input the reader sees zero bits.
      return idx < input.length() ? KEY_URI_SAFE.indexOf(input.charAt(idx)) : 0;
    }

    int read(int count)
    {
      int bits = 0;
      int maxpower = 1 << count;
      int power = 1;
      while(power != maxpower)
      {
        int resb = val & position;
        position >>= 1;
        if(position == 0)
        {
          position = resetValue;
          val = value(index++);
        }
        // Bits are put together least significant first, as BitWriter.write sends them.
        bits |= (resb > 0 ? 1 : 0) * power;
        power <<= 1;
      }
      return bits;
    }
  }

  private static String decompress(String input, int resetValue)
  {
    ArrayList<String> dictionary = new ArrayList<String>();
    int enlargeIn = 4;
    int numBits = 3;
    StringBuilder result = new StringBuilder();
    BitReader reader = new BitReader(input, resetValue);

    // Placeholders take codes 0 to 2, so real entries start at 3 as in compress.
    for(int i = 0; i < 3; i++)
      dictionary.add(String.valueOf((char)i));

    String c;
    switch(reader.read(2))
    {
      case 0:
        c = String.valueOf((char)reader.read(8));
        break;
      case 1:
        c = String.valueOf((char)reader.read(16));
        break;
      case 2:
        return "";
      default:
        return null;
    }
    dictionary.add(c);
    String w = c;
    result.append(c);

    while(true)
    {
      // With every character read and no end code seen, the result is the empty string.
      if(reader.index > input.length())
        return "";
      int code = reader.read(numBits);
      switch(code)
      {
        case 0:
          dictionary.add(String.valueOf((char)reader.read(8)));
          code = dictionary.size() - 1;
          enlargeIn--;
          break;
        case 1:
          dictionary.add(String.valueOf((char)reader.read(16)));
          code = dictionary.size() - 1;
          enlargeIn--;
          break;
        case 2:
          return result.toString();
      }
      if(enlargeIn == 0)
      {
        enlargeIn = 1 << numBits;
        numBits++;
      }
      String entry;
      if(code < dictionary.size())
        entry = dictionary.get(code);
      else if(code == dictionary.size())
        entry = w + w.charAt(0);
      else
        return null;
      result.append(entry);
      dictionary.add(w + entry.charAt(0));
      enlargeIn--;
      w = entry;
      if(enlargeIn == 0)
      {
        enlargeIn = 1 << numBits;
        numBits++;
      }
    }
  }
}
