// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves):
// a print job as a list of lines (parcelled as one serialized list).
package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;

import java.util.ArrayList;

public class PrinterScript implements Parcelable {
    private ArrayList<Line> lines = new ArrayList<>();

    public void addText(Text text) { lines.add(new Line(text)); }

    public void addImage(Image image) { lines.add(new Line(image)); }

    public void addBarcode(Barcode barcode) { lines.add(new Line(barcode)); }

    public void addQrcode(Qrcode qrcode) { lines.add(new Line(qrcode)); }

    public void addFeedLine(int lines) { this.lines.add(new Line("[走纸" + lines + "行]")); }

    public void addCutPaper(int model) { lines.add(new Line("[切纸]")); }

    public int size() { return lines.size(); }

    public Line getLine(int i) { return lines.get(i); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeSerializable(lines); }

    @SuppressWarnings("unchecked")
    public static final Creator<PrinterScript> CREATOR = new Creator<PrinterScript>() {
        public PrinterScript createFromParcel(Parcel in) {
            PrinterScript script = new PrinterScript();
            script.lines = (ArrayList<Line>) in.readSerializable();
            return script;
        }

        public PrinterScript[] newArray(int size) { return new PrinterScript[size]; }
    };
}
