/*
 * Wraps one RSA Cipher to load keys from Base64 text and to encrypt or decrypt one block of bytes
 * or text. Keys come from a file or a string. Both routes Base64-decode the bytes and build a
 * PKCS#8 private or X.509 public key spec through an RSA KeyFactory. Each encrypt or decrypt call
 * first re-initialises the shared cipher with its own key and mode, then runs a single doFinal, so
 * calls on one instance must not run at the same time. Text crosses the API as Base64 of the
 * cipher bytes, with UTF-8 for the plain text.
 */
package pac1.Bean;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.iharder.Base64;

public class AsymmetricEncryption {

  /**
   * Shared by every encrypt and decrypt method; its mode and key are whatever the most recent init
   * call set.
   */
  private Cipher cipher;

  /**
   * "RSA" with no mode or padding takes the provider's default transformation.
   */
  public AsymmetricEncryption() throws NoSuchAlgorithmException, NoSuchPaddingException {
    this.cipher = Cipher.getInstance("RSA");
  }

  public PrivateKey getPrivate(String filename) throws Exception {
    // The file's bytes are Base64-decoded and parsed as PKCS#8, so the file must hold Base64 text
    // of a DER-encoded private key.
    byte[] keyBytes = Files.readAllBytes(new File(filename).toPath());
    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(keyBytes));
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePrivate(spec);
  }
  public PrivateKey getPrivateKeyByStringKey(String key) throws Exception {
    // getBytes uses the platform charset, which is enough because Base64 text is plain ASCII.
    byte[] keyBytes = key.getBytes();
    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(keyBytes));
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePrivate(spec);
  }

  public PublicKey getPublic(String filename) throws Exception {
    byte[] keyBytes = Files.readAllBytes(new File(filename).toPath());
    X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(keyBytes));
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePublic(spec);
  }
  public PublicKey getPublicKeyByStringKey(String key) throws Exception {
    byte[] keyBytes = key.getBytes();
    X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(keyBytes));
    KeyFactory kf = KeyFactory.getInstance("RSA");
    return kf.generatePublic(spec);
  }

  /**
   * A single doFinal call, so the input must fit into one RSA block for the key size or
   * IllegalBlockSizeException is thrown; any existing output file is overwritten.
   */
  public void encryptFile(byte[] input, File output, PublicKey key)
      throws IOException, GeneralSecurityException {
    this.cipher.init(Cipher.ENCRYPT_MODE, key);
    writeToFile(output, this.cipher.doFinal(input));
  }

  public void decryptFile(byte[] input, File output, PrivateKey key)
      throws IOException, GeneralSecurityException {
    this.cipher.init(Cipher.DECRYPT_MODE, key);
    writeToFile(output, this.cipher.doFinal(input));
  }

  private void writeToFile(File output, byte[] toWrite)
      throws IllegalBlockSizeException, BadPaddingException, IOException {
    FileOutputStream fos = new FileOutputStream(output);
    try {
      fos.write(toWrite);
      fos.flush();
    } finally {
      fos.close();
    }
  }

  public String encryptText(String msg, PublicKey key)
      throws NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException,
      IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
    this.cipher.init(Cipher.ENCRYPT_MODE, key);
    // The plain text becomes UTF-8 bytes before encryption, and the cipher bytes come back as
    // Base64, so decryptText reverses both steps.
    return Base64.encodeBytes(this.cipher.doFinal(msg.getBytes("UTF-8")));
  }

  public String decryptText(String msg, PrivateKey key) throws InvalidKeyException,
      IllegalBlockSizeException, BadPaddingException, IOException {
    this.cipher.init(Cipher.DECRYPT_MODE, key);
    return new String(this.cipher.doFinal(Base64.decode(msg)), "UTF-8");
  }

  /**
   * Reads the whole file into an array sized from its length, looping because one read may return
   * fewer bytes than asked; an empty file gives an empty array, and a file that ends early throws
   * EOFException.
   */
  public byte[] getFileInBytes(File f) throws IOException {
    FileInputStream fis = new FileInputStream(f);
    byte[] fbytes = new byte[(int) f.length()];
    try {
      int off = 0;
      while (off < fbytes.length) {
        int n = fis.read(fbytes, off, fbytes.length - off);
        if (n < 0) {
          throw new EOFException();
        }
        off += n;
      }
    } finally {
      fis.close();
    }
    return fbytes;
  }

  /**
   * Runs a round trip: encrypts a fixed message with the public key, decrypts it with the private
   * key, then decrypts a stored Base64 ciphertext with the same private key and prints each
   * result.
   */
  public static void main(String[] args)  throws Exception {
    AsymmetricEncryption rsa = new AsymmetricEncryption();

    PrivateKey pvt = rsa.getPrivate("E:\\javascript\\jsencrypt-master\\privateKey");
    String msg = "Asymmetric Cryptography is powerful and secure.";
    String encryptMsg=rsa.encryptText(msg,rsa.getPublic("E:\\javascript\\jsencrypt-master\\publicKey"));
    String decriptMsg=rsa.decryptText(encryptMsg, pvt);
    System.out.println("encrypted_msg = "+encryptMsg);
    System.out.println("decrypted_msg = "+decriptMsg);
    
    String encrpytMsg2="SJuyyus2/0oBVThraLUCQLtmC25zQSNRlG9yFNzSpHULR9XE28dW59i9gNyZAOcMPrTZI4H9f1N34oat9IfxrSIgHE8ulIjbVzTPsncL2KKQA0S0DCfLzFihzetrlFAbU9O9Fo0D+rHPqPe5XCQy9ux4WLwTaXFKgvnaWkf/I2I=";
    String  decriptMsg2=rsa.decryptText(encrpytMsg2, pvt);
    System.out.println("2nd Example decriptMsg = "+decriptMsg2);
  }

}
