// Stands in for the Newland POS++ open API SDK (com.newland.pospp.openapi, a vendor SDK no registry serves): the printer manager's interface.
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface INewlandPrinterManager {
    void print(PrinterIdentify identify, String xmlFilePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(PrinterIdentify identify, List<XmlInfo> xmlInfos, INewlandPrintCallback callback);

    void print(String identifyId, String xmlFilePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(String identifyId, List<XmlInfo> xmlInfos, INewlandPrintCallback callback);

    void print(String xmlFilePath, HashMap<String, String> params, INewlandPrintCallback callback);

    void print(List<XmlInfo> xmlInfos, INewlandPrintCallback callback);

    void print(PrinterIdentify identify, PrinterScript script, INewlandPrintCallback callback);

    void print(PrinterIdentify identify, ArrayList<PrinterScript> scripts, INewlandPrintCallback callback);

    void print(String identifyId, PrinterScript script, INewlandPrintCallback callback);

    void print(String identifyId, ArrayList<PrinterScript> scripts, INewlandPrintCallback callback);

    void print(PrinterScript script, INewlandPrintCallback callback);

    void print(ArrayList<PrinterScript> scripts, INewlandPrintCallback callback);

    void getSupportPrinters(INewlandSupportPrintersCallback callback);

    void getPrinterState(PrinterIdentify identify, INewlandPrinterStateCallback callback);

    void getPrinterState(String identifyId, INewlandPrinterStateCallback callback);

    void getPrinterState(INewlandPrinterStateCallback callback);

    void displayManageView(INewlandSupportPrintersCallback callback);

    void printText(PrinterIdentify identify, Text text, INewlandPrintCallback callback);

    void printText(String identifyId, Text text, INewlandPrintCallback callback);

    void printText(Text text, INewlandPrintCallback callback);

    void printImage(PrinterIdentify identify, Image image, INewlandPrintCallback callback);

    void printImage(String identifyId, Image image, INewlandPrintCallback callback);

    void printImage(Image image, INewlandPrintCallback callback);

    void printBarcode(PrinterIdentify identify, Barcode barcode, INewlandPrintCallback callback);

    void printBarcode(String identifyId, Barcode barcode, INewlandPrintCallback callback);

    void printBarcode(Barcode barcode, INewlandPrintCallback callback);

    void printQrcode(PrinterIdentify identify, Qrcode qrcode, INewlandPrintCallback callback);

    void printQrcode(String identifyId, Qrcode qrcode, INewlandPrintCallback callback);

    void printQrcode(Qrcode qrcode, INewlandPrintCallback callback);

    void feedLine(PrinterIdentify identify, int lines, INewlandPrintCallback callback);

    void feedLine(String identifyId, int lines, INewlandPrintCallback callback);

    void feedLine(int lines, INewlandPrintCallback callback);

    void cutpaper(PrinterIdentify identify, int model, INewlandPrintCallback callback);

    void cutpaper(String identifyId, int model, INewlandPrintCallback callback);

    void cutpaper(int model, INewlandPrintCallback callback);

    ServiceManagerType type();
}
