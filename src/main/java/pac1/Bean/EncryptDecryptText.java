/*
 * Command-line tool that encrypts or decrypts a password with Triple DES in ECB mode with PKCS5
 * padding, using a fixed static key and Base64 text for the ciphertext. main parses -t/--password
 * and -e/--enctype with GNU Getopt into instance fields. It then calls encryptPassword when
 * encValue is 1, the default, and decryptText for any other value. Each crypto method keeps its
 * latest result in an instance field and returns null on any failure.
 */
package pac1.Bean;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

public class EncryptDecryptText{
    
    protected static String algorithm = "AES";
    protected static byte[] keyValue = "AES_KEY_16_BYTES".getBytes();
    
    /**
     * Both crypto methods turn this string into key bytes with the platform default charset;
     * changing it makes earlier ciphertexts undecryptable, and cipher.init fails if the byte
     * length is not one DESede accepts.
     */
    protected static String passwordSecretKey =	"REPLACE_WITH_24BYTE_KEY!";
    protected static String passwordEnDeAlgo = 	"TripleDES";
    /**
     * ECB gives equal ciphertext for equal passwords, and padding rounds up to 8-byte blocks: a
     * 10-byte password becomes 16 bytes, which Base64 writes as 24 characters.
     */
    protected static String TRIPLE_DES_TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private String encrypted = "";
    private String decrypted = "";
    private String passwordTxt;
    private int encValue = 1; // 1 to encrypt, anything else to decrypt password
 
    private static String className = "EncryptDecryptText";
    
	/**
	 * The counters catch repeated options. usage only writes to the error log, so parsing carries
	 * on after each reported problem.
	 */
	private void parseOption(String[] args){
		Log.debugLog(className, "parseOption", "", "", "Method called parse Option");
		try {
			int eOptIndex = 0;
			int passTextOptIndex = 0;
			
			LongOpt[] longOpts = new LongOpt[2];
			longOpts[0] = new LongOpt("password", LongOpt.REQUIRED_ARGUMENT, null, 't');
			longOpts[1] = new LongOpt("enctype", LongOpt.REQUIRED_ARGUMENT, null, 'e');
		
			//Update the optstring if you are adding short option
			String optString = "t:e:";
			Getopt g = new Getopt(className, args, optString, longOpts);
			int optionId;
			
			while ((optionId = g.getopt()) != -1) 
			{
				switch(optionId)
				{
					case 't':
						passwordTxt = getAndCheckOptArg(passTextOptIndex != 0, optionId, g);
						Log.debugLog(className, "parseOption", "", "", "password provided by the user");
						passTextOptIndex++;
						break;
					case 'e':
						String encTypeStr = getAndCheckOptArg(eOptIndex != 0, optionId, g);
						try{
							// A non-numeric value is logged and ends parsing at once, so encValue
							// keeps its default and any later options are ignored.
							encValue = Integer.parseInt(encTypeStr);
							eOptIndex++;
						}catch(Exception e){
							Log.errorLog(className, "parseOption", "", "", "exception in parsing the encValue");
							return;
						}
						break;
					case '?':
						Log.debugLog(className, "parseOption", "", "", "Invalid option");
						usage("Invalid option " + (char) g.getOptopt() + " option.");
						break;
				}
			}
			// Only the password is required; leaving out -e means encrypt.
			if(passTextOptIndex == 0)
				usage("Mandatory option -e/--encryptionType <encType>, -t--textpassword <text password>");				
		}catch(Exception e){
			Log.stackTraceLog(className, "parseOption", "", "", "Exception", e);
			logEvent("Critical", "Error in Parsing arguments");
			return;
		}
	}

	/**
	 * Encrypts the password's default-charset bytes, Base64-encodes them, and prints the result to
	 * standard output and the debug log. The declared checked exceptions are caught inside, so
	 * failure, including a null password, returns null.
	 */
	public String encryptPassword(String password) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(passwordSecretKey.getBytes(), passwordEnDeAlgo); 
			Cipher cipher = Cipher.getInstance(TRIPLE_DES_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encrypted = Base64.encodeBytes(cipher.doFinal(password.getBytes()));
			System.out.println("Encrypted Password is:" + encrypted);
			Log.debugLog(className, "encryptPassword", "", "", "password Encrypted as =  : "+encrypted);
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "decryptText", "", "", "error in decrypting the text = ", e);
			return null;
		}
		
		return encrypted;
	}
	 
	
	/**
	 * Reverses encryptPassword: Base64-decodes, decrypts with the same key and mode, and builds
	 * the text with the default charset. A wrong key or damaged input makes the padding check or
	 * the decoding fail, which returns null.
	 */
	public String decryptText(String Passwd)
	{
		SecretKeySpec key;
		try
		{
			Log.debugLog(className, "decryptText", "", "", "Decrypt Password method called where encrypted password is : "+Passwd);
			key = new SecretKeySpec(passwordSecretKey.getBytes(), passwordEnDeAlgo);
			Cipher cipher = Cipher.getInstance(TRIPLE_DES_TRANSFORMATION);
		
			// Decrypt
			cipher.init(Cipher.DECRYPT_MODE, key);
			decrypted = new String(cipher.doFinal(Base64.decode(Passwd.getBytes())));
		}
		catch(Exception e)
		{
			Log.stackTraceLog(className, "decryptText", "", "", "error in decrypting the text = ", e);
			return null;
		}
		return decrypted;
	}
	
	/**
	 * flag is true when the option was already seen. An argument starting with "-" is reported,
	 * since it is likely the next option taken as a value, yet the argument is still returned.
	 */
	private String getAndCheckOptArg(boolean flag, int optionId, Getopt g) {

		Log.debugLog(className, "getAndCheckOptArg", "", "", "Method called. opt = " + (char) optionId);
		if (flag) {
			usage("Duplicate " + (char) optionId + " option.");
		}
		
		// the password argument is masked in the logs
		Log.debugLog(className, "getAndCheckOptArg", "", "", "optargs " + (optionId == 't' ? "****" : g.getOptarg()));
		String arg = g.getOptarg();
		if (arg == null || arg.startsWith("-")) {
			usage("Invalid option argument - " + arg + ", for option " + (char) optionId);
		}
		Log.debugLog(className, "getAndCheckOptArg", "", "", "Argument for option " + (char) optionId + " is " + (optionId == 't' ? "****" : arg));
		return arg;
	}

	private void usage(String msg) {
		logEvent("Critical", msg);
		logEvent("Critical","Usage - java " + className + " -t/--password <password> -e/--enctype <enctype> ");
	}

	
	private void logEvent(String severity, String msg) {
		Log.errorLog(className, "logEvent",  "", "", msg);
	}


	public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IOException {
		EncryptDecryptText app = new EncryptDecryptText();
		app.parseOption(args);
		// 1 for encryption of password, otherwise decryption of password
		if(app.encValue == 1)
		{
			// A null result means encryption failed, which ends the process with exit status 1.
			if(app.encryptPassword(app.passwordTxt) == null)
			{
				System.err.println("Error in encrypting the password");
				System.exit(1);
			}
		}
		else
			app.decryptText(app.passwordTxt);
			
	}
}
