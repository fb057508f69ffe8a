/*
 * Comparator that sorts names naturally, so embedded numbers compare by value, and keeps four
 * summary names at the front. compare handles the special names first. alphaNumCompareter then
 * walks both strings in digit and non-digit chunks cut by getChunk.
 */
package pac1.Bean.AlertEx;

import java.io.Serializable;
import java.util.Comparator;

import pac1.Bean.Log;

public class AlphaNumericSorter implements Serializable, Comparator<Object>
{

	private static final long serialVersionUID = 1L;
	
	@Override
	public int compare(Object o1, Object o2) 
	{
		try
		{
			// "All", "Controller", "overall" and "AllTransactions", in any letter case, sort
			// before every other name; when both sides are such names, they fall through to the
			// ordinary comparison.
			if (o1.toString().equalsIgnoreCase("All") 
					|| o1.toString().equalsIgnoreCase("Controller") 
					|| o1.toString().equalsIgnoreCase("overall")
					|| o1.toString().equalsIgnoreCase("AllTransactions"))  
			{
				if (!(o2.toString().equalsIgnoreCase("All")
						|| o2.toString().equalsIgnoreCase("Controller")
						|| o2.toString().equalsIgnoreCase("overall")
						|| o2.toString().equalsIgnoreCase("AllTransactions")))
					return -10;
			}
			else if (o2.toString().equalsIgnoreCase("All")
					|| o2.toString().equalsIgnoreCase("Controller")
					|| o2.toString().equalsIgnoreCase("overall")
					|| o2.toString().equalsIgnoreCase("AllTransactions"))  
			{
				return 10;
			}
			
			int result = 0;
			
			result = alphaNumCompareter(o1.toString(), o2.toString());
			
			return result;
		}
		catch (Exception e)
		{
			// Any failure, such as a null argument, is logged and the two values are treated as
			// equal.
			Log.errorLog("AlphaNumericSorter", "compare", "", "", "exception"+ e.getMessage());
			return 0;
		}
	}
	
	private int alphaNumCompareter(Object o1, Object o2)  
	{
	    if ( !(o1 instanceof String && o2 instanceof String) )  
	    {
	        return 0;
	    }
	    String s1 = (String) o1;
	    String s2 = (String) o2;
	    int thisMarker = 0;
	    int thatMarker = 0;
	    int s1Length = s1.length();
	    int s2Length = s2.length();

	    try
	    {
		    // Each pass takes one chunk from each string; the loop stops as soon as either string
		    // runs out.
		    while (thisMarker < s1Length && thatMarker < s2Length)  
		    {
		        String thisChunk = getChunk(s1, s1Length, thisMarker);
		        thisMarker += thisChunk.length();
		        String thatChunk = getChunk(s2, s2Length, thatMarker);
		        thatMarker += thatChunk.length();
		        int result = 0; 
		        // Numeric chunks compare by digit count first, so "item9" sorts before "item10" (1
		        // digit minus 2 gives -1); equal lengths then compare digit by digit. Leading
		        // zeros count as digits, so "07" sorts after "7".
		        if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0)))  
			    { 
		            result = thisChunk.length() - thatChunk.length();
		            if (result == 0)
		            {
		                for (int i = 0; i < thisChunk.length(); i++)  
		                {
		                    result = thisChunk.charAt(i) - thatChunk.charAt(i);
		                    if (result != 0) 
		                    {
		                        return result;
		                    }
		                }
		            }
		        }
		        else 
		        {
		            // Text chunks, or a digit chunk against a text chunk, use case-sensitive
		            // String.compareTo; for example, "1a" against "a1" gives '1' minus 'a', which
		            // is -48.
		            result = thisChunk.compareTo(thatChunk);
		        }

		        if (result != 0)
		        	return result;
		    }
		    
	    }
	    catch (Exception e)
	    {
	    	Log.errorLog("AlphaNumericSorter", "alphaNumCompareter", "", "", "Exception"+ e);
	    }
	    
	    // When every compared chunk matches, the shorter string sorts first: "ab" against "ab1"
	    // returns 2 - 3 = -1.
	    return s1Length - s2Length;
	}
	
	private final boolean isDigit(char ch) 
	{
	    // Accepts only the ASCII digits '0' to '9'.
	    return ch >= 48 && ch <= 57;
	}

	private final String getChunk(String s, int slength, int marker) 
	{
		// Returns the run that starts at marker and is either all digits or all non-digits, as
		// decided by its first character; callers keep marker below slength, so the run holds at
		// least one character.
		StringBuilder chunk = new StringBuilder();
	    try
	    {
		    char c = s.charAt(marker);
		    chunk.append(c);
		    marker++;
		    
		    if (isDigit(c)) 
		    {
		        while (marker < slength) 
		        {
		            c = s.charAt(marker);
		            if (!isDigit(c)) 
		            {
		                break;
		            }
		            chunk.append(c);
		            marker++;
		        }
		    }
		    else 
		    {
		        while (marker < slength) 
		        {
		            c = s.charAt(marker);
		            if (isDigit(c)) 
		            {
		                break;
		            }
		            chunk.append(c);
		            marker++;
		        }
		    }
	    }
	    catch (Exception e)
    	{
    		Log.errorLog("AlphaNumericSorter", "getChunk", "", "", "Exception"+ e);
    	}
	    
	    return chunk.toString();
	}
}
