package pac1.Bean;

import java.net.URLDecoder;

/**
 * Turns the type code of a captured variable into the type name shown to the user. The codes are
 * JVM type descriptors (I, J, Ljava/lang/String;, [I ...); a code that is no descriptor is already
 * a type name (int, char, EVENT_REC) and is returned as it is. Percent escapes in a code are
 * decoded first, so %69nt is int.
 */
public class TypeConstant {

	public String getTypeConstant(String typeCode) {
		if(typeCode == null || typeCode.length() == 0)
			return typeCode;
		if(typeCode.indexOf('%') != -1)
			typeCode = URLDecoder.decode(typeCode);
		if(typeCode.startsWith("["))
			return getTypeConstant(typeCode.substring(1)) + "[]";
		if(typeCode.startsWith("L") && typeCode.endsWith(";"))
			return typeCode.substring(1, typeCode.length() - 1).replace('/', '.');
		if(typeCode.length() > 1)
			return typeCode;
		switch(typeCode.charAt(0)) {
			case 'Z': return "boolean";
			case 'B': return "byte";
			case 'C': return "char";
			case 'S': return "short";
			case 'I': return "int";
			case 'J': return "long";
			case 'F': return "float";
			case 'D': return "double";
			case 'V': return "void";
			default: return typeCode;
		}
	}
}
