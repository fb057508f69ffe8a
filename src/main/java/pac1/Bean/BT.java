/*
 * Package-private record of nine values that its constructor sets together, so the -1 and "NA"
 * field defaults are replaced on every construction.
 */
package pac1.Bean;

class BT {

	long tindex = -1;
	long uindex = -1;
	long pindex = -1;
	long hid = -1;
	long hcode = -1;
	long len = -1;
	String uname = "NA";
	long pulen = -1;
	String puname = "NA";

	BT(long tindex, long uindex, long pindex, long hid, long hcode, long len, String uname, long pulen, String puname){
		this.tindex = tindex;
		this.uindex = uindex;
		this.pindex = pindex;
		this.hid = hid;
		this.hcode = hcode;
		this.len = len;
		this.uname = uname;
		this.pulen = pulen;
		this.puname = puname; 
	}
}
