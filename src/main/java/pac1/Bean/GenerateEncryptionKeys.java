/*
 * Creates an asymmetric key pair through the JCA KeyPairGenerator and writes both keys
 * Base64-encoded to files. The constructor fixes the algorithm and key size. createKeys must run
 * before the getters or the Base64 methods, which otherwise see null keys. main takes the public
 * key path first and the private key path second.
 */
package pac1.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;

import net.iharder.Base64;

public class GenerateEncryptionKeys {
	private KeyPairGenerator keyGen;
	private KeyPair pair;
	private PrivateKey privateKey;
	private PublicKey publicKey;

	public GenerateEncryptionKeys(String algorithm, int bits)
			throws NoSuchAlgorithmException, NoSuchProviderException   {
		// Throws NoSuchAlgorithmException if no installed provider supports the algorithm name.
		this.keyGen = KeyPairGenerator.getInstance(algorithm);
		this.keyGen.initialize(bits);
	}

	public void createKeys() {
		// Each call makes a new pair and replaces both stored keys.
		this.pair = this.keyGen.generateKeyPair();
		this.privateKey = pair.getPrivate();
		this.publicKey = pair.getPublic();
	}

	public PrivateKey getPrivateKey() {
		return this.privateKey;
	}

	public PublicKey getPublicKey() {
		return this.publicKey;
	}

	public byte[] getPrivateKeyInBase64()throws Exception {
	
		// getEncoded yields the key's standard encoding (PKCS#8 for RSA private keys, X.509 for
		// public keys), which is then Base64-encoded.
		return Base64.encodeBytesToBytes(privateKey.getEncoded());
	}
	public byte[] getPublicKeyInBase64()throws Exception {
		
		return Base64.encodeBytesToBytes(publicKey.getEncoded());

	}

	/**
	 * Creates any missing parent directories, then overwrites the target file with the given
	 * bytes.
	 */
	public void writeToFile(File output, byte[] toWrite) throws IOException {
		File parent = output.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(output);
		try {
			fos.write(toWrite);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	public static void main(String[] args) {
		try {
			// Both paths are required; with fewer arguments the method prints a hint and writes
			// nothing.
			if (args.length < 2) {
				System.out
						.println("Please provide generated Public/Private keys Path.");
				return;
			}

			String pathToPublicKey = args[0];
			String pathToPrivateKey = args[1];

			GenerateEncryptionKeys gk = new GenerateEncryptionKeys("RSA", 2048);
			gk.createKeys();
			gk.writeToFile(new File(pathToPublicKey),
					Base64.encodeBytesToBytes(gk.getPublicKey().getEncoded()));
			gk.writeToFile(new File(pathToPrivateKey),
					Base64.encodeBytesToBytes(gk.getPrivateKey().getEncoded()));

		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			System.err.println(e.getMessage());

		} catch (IOException e) {
			System.err.println(e.getMessage());

		}

	}

}
