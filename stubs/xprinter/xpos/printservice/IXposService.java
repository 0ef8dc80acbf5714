// Stands in for the Xprinter print service AIDL (xprinter.xpos.printservice, a vendor SDK no registry serves);
// the code only holds a reference of this type.
package xprinter.xpos.printservice;

public interface IXposService {
}
