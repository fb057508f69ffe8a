/*
 * Creates an RSA key pair with GenerateEncryptionKeys and round-trips text and a file through
 * AsymmetricEncryption, with keys loaded from the key files or from the key's text. It also checks
 * that the key tool writes nothing when given one path only. Last, it round-trips a password
 * through EncryptDecryptText and checks that text which is not its cipher text decrypts to null.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptionToolsTest
{
  @Test
  void generatedKeyFilesEncryptAndDecryptText(@TempDir Path dir) throws Exception
  {
    String pub = dir.resolve("keys/publicKey").toString();
    String priv = dir.resolve("keys/privateKey").toString();
    // The first argument is the public key file and the second the private key file.
    GenerateEncryptionKeys.main(new String[] {pub, priv});

    AsymmetricEncryption rsa = new AsymmetricEncryption();
    PublicKey publicKey = rsa.getPublic(pub);
    PrivateKey privateKey = rsa.getPrivate(priv);
    String encrypted = rsa.encryptText("Asymmetric Cryptography", publicKey);
    // The cipher text differs from the plain text, so the round trip below is not trivially equal.
    assertNotEquals("Asymmetric Cryptography", encrypted);
    assertEquals("Asymmetric Cryptography", rsa.decryptText(encrypted, privateKey));
    // the key text itself (Base64) serves as well
    String privText = new String(Files.readAllBytes(new File(priv).toPath()), "US-ASCII");
    assertEquals("Asymmetric Cryptography", rsa.decryptText(encrypted, rsa.getPrivateKeyByStringKey(privText)));

    File encFile = dir.resolve("msg.enc").toFile();
    File decFile = dir.resolve("msg.txt").toFile();
    rsa.encryptFile("file text".getBytes("UTF-8"), encFile, publicKey);
    // The encrypted file's bytes are read back before decrypting into a second file.
    rsa.decryptFile(rsa.getFileInBytes(encFile), decFile, privateKey);
    assertEquals("file text", new String(Files.readAllBytes(decFile.toPath()), "UTF-8"));
  }

  @Test
  void keyToolNeedsBothPaths(@TempDir Path dir)
  {
    GenerateEncryptionKeys.main(new String[] {dir.resolve("only").toString()});
    // With one argument, no key file is created at the given path.
    assertFalse(dir.resolve("only").toFile().exists());
  }

  @Test
  void passwordRoundTripAndBadCipherText() throws Exception
  {
    EncryptDecryptText tool = new EncryptDecryptText();
    String encrypted = tool.encryptPassword("s3cret");
    assertEquals("s3cret", new EncryptDecryptText().decryptText(encrypted));
    // A Base64 string that is not this tool's cipher text gives null rather than an exception.
    assertNull(new EncryptDecryptText().decryptText("bm90IGEgY2lwaGVy"));
  }
}
