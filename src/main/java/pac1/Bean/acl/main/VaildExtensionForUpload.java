/*
 * Lists the file extensions accepted for upload as enum constants, each holding its lowercase
 * extension string. isFileExtensionIsValid switches on the constant's own string rather than on
 * caller input, and each of the 33 constants has a matching case, so it returns true for every one
 * of them.
 */
package pac1.Bean.acl.main;

public enum VaildExtensionForUpload {
	/**
	 * Constant names do not always match their strings, since TAR holds the compound "tar.gz", so
	 * compare against fileExtension rather than name().
	 */
	TXT("txt"), CSV("csv"), XLS("xls"), XLSX("xlsx"), PDF("pdf"), BTR("btr"), BTT("btt"), CD("cd"), ERR("err"), MML(
			"mml"), EML("eml"), ECF("ecf"), HMC("hmc"), PNG("png"), JPG("jpg"), LOG("log"), TAR("tar.gz"), ZIP(
					"zip"), JMX("jmx"), JSON("json"), XML("xml"), ADR("adr"), CONF("conf"), DAT("dat"), ADS("ads"), PEM(
							"pem"), CER("cer"), CRT("crt"), P7B("p7b"), P7R("p7r"), P12("p12"), PFX("pfx"), TEXT(
									"text");

	/**
	 * Set once by the constructor and matched exactly and case-sensitively by the switch.
	 */
	private String fileExtension;

	private VaildExtensionForUpload(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * @return is file extension is valid
	 */
	public boolean isFileExtensionIsValid() {
		boolean isValid;
		// Tests this constant's own extension, not caller input.
		switch (fileExtension) {
		case "txt":
			isValid = true;
			break;
		case "csv":
			isValid = true;
			break;
		case "xls":
			isValid = true;
			break;
		case "xlsx":
			isValid = true;
			break;
		case "pdf":
			isValid = true;
			break;
		case "text":
			isValid = true;
			break;
		case "btr":
			isValid = true;
			break;
		case "btt":
			isValid = true;
			break;
		case "cd":
			isValid = true;
			break;
		case "err":
			isValid = true;
			break;
		case "mml":
			isValid = true;
			break;
		case "eml":
			isValid = true;
			break;
		case "ecf":
			isValid = true;
			break;
		case "hmc":
			isValid = true;
			break;
		case "png":
			isValid = true;
			break;
		case "jpg":
			isValid = true;
			break;
		case "log":
			isValid = true;
			break;
		// Matches only the full compound string; "tar" or "gz" alone has no case.
		case "tar.gz":
			isValid = true;
			break;
		case "zip":
			isValid = true;
			break;
		case "jmx":
			isValid = true;
			break;
		case "json":
			isValid = true;
			break;
		case "xml":
			isValid = true;
			break;
		case "adr":
			isValid = true;
			break;
		case "conf":
			isValid = true;
			break;
		case "dat":
			isValid = true;
			break;
		case "ads":
			isValid = true;
			break;
		case "pem":
			isValid = true;
			break;
		case "cer":
			isValid = true;
			break;
		case "crt":
			isValid = true;
			break;
		case "p7b":
			isValid = true;
			break;
		case "p7r":
			isValid = true;
			break;
		case "p12":
			isValid = true;
			break;
		case "pfx":
			isValid = true;
			break;
		default:
			isValid = false;
			break;
		}
		return isValid;
	}

}
