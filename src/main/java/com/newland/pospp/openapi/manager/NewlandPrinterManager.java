/*
 * Wraps a remote printer service and turns many print overloads into four kinds of service
 * request: a single script, a script list, an XML file with parameters, or an XML list. Text,
 * image, barcode, QR code, feed and cut requests each build a one-line PrinterScript and share the
 * single-script path. Overloads that take a string id turn it into a PrinterIdentify with
 * createById, and a null id or a missing identify argument sends a null identify to the service.
 * Each request is wrapped in a Task and handed to background. The service's listener forwards
 * onSuccess and onError to the caller's callback. In the single-script path, a base64 image path
 * longer than 256*1024 characters is cut into pieces that are sent as separate requests.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class NewlandPrinterManager extends AbstractServiceManager implements INewlandPrinterManager {

    /**
     * Set once in the constructor from the binder; every remote request in this class goes through
     * this field.
     */
    private INewlandPrinterService printerService;
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

    private NewlandPrinterManager(final IBinder binder) {
        // The binder is wrapped as the service interface right away; no request is sent until a
        // public method is called.
        this.printerService = INewlandPrinterService.Stub.asInterface(binder);
    }

    public static INewlandPrinterManager newInstance(final IBinder binder) {
        return new NewlandPrinterManager(binder);
    }

    @Override
    public void print(final PrinterIdentify identify, final String xmlFilePath, final HashMap<String, String> params, final INewlandPrintCallback callback) {
        this.printByXml(identify, xmlFilePath, params, callback);
    }

    @Override
    public void print(final PrinterIdentify identify, final List<XmlInfo> xmlInfos, final INewlandPrintCallback callback) {
        this.printByXml(identify, xmlInfos, callback);
    }

    @Override
    public void print(final String identifyId, final String xmlFilePath, final HashMap<String, String> params, final INewlandPrintCallback callback) {
        // createById returns null for a null id, so this overload then acts exactly like the one
        // with no identify argument.
        this.printByXml(this.createById(identifyId), xmlFilePath, params, callback);
    }

    @Override
    public void print(final String identifyId, final List<XmlInfo> xmlInfos, final INewlandPrintCallback callback) {
        this.printByXml(this.createById(identifyId), xmlInfos, callback);
    }

    @Override
    public void print(final String xmlFilePath, final HashMap<String, String> params, final INewlandPrintCallback callback) {
        // A null identify is passed through unchanged to the service, which decides which printer
        // to use.
        this.printByXml(null, xmlFilePath, params, callback);
    }

    @Override
    public void print(final List<XmlInfo> xmlInfos, final INewlandPrintCallback callback) {
        this.printByXml(null, xmlInfos, callback);
    }

    @Override
    public void print(final PrinterIdentify identify, final PrinterScript script, final INewlandPrintCallback callback) {
        this.printByScript(identify, script, callback);
    }

    @Override
    public void print(final PrinterIdentify identify, final ArrayList<PrinterScript> scripts, final INewlandPrintCallback callback) {
        this.printByScript(identify, scripts, callback);
    }

    @Override
    public void print(final String identifyId, final PrinterScript script, final INewlandPrintCallback callback) {
        this.printByScript(this.createById(identifyId), script, callback);
    }

    @Override
    public void print(final String identifyId, final ArrayList<PrinterScript> scripts, final INewlandPrintCallback callback) {
        this.printByScript(this.createById(identifyId), scripts, callback);
    }

    @Override
    public void print(final PrinterScript script, final INewlandPrintCallback callback) {
        this.printByScript(null, script, callback);
    }

    @Override
    public void print(final ArrayList<PrinterScript> scripts, final INewlandPrintCallback callback) {
        this.printByScript(null, scripts, callback);
    }

    @Override
    public void getSupportPrinters(final INewlandSupportPrintersCallback callback) {
        // Without a callback there is nowhere to deliver the list, so no request is made and
        // nothing is reported.
        if (callback == null) {
            return;
        }
        // The remote call happens inside Task.execute, and its result reaches the caller only
        // through the node argument.
        this.background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            void execute(final INewlandSupportPrintersCallback node) throws RemoteException {
                // The listener is a new Binder stub, so the service can call back across
                // processes; each of its two methods forwards unchanged to node.
                NewlandPrinterManager.this.printerService.getSupportPrinters(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(final List<PrinterIdentify> printerIdentifyList) {
                        node.onSuccess(printerIdentifyList);
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void getPrinterState(final PrinterIdentify identify, final INewlandPrinterStateCallback callback) {
        // Same rule as getSupportPrinters: with a null callback the state is never requested.
        if (callback == null) {
            return;
        }
        this.background(new Task<INewlandPrinterStateCallback>(callback) {
            @Override
            public void execute(final INewlandPrinterStateCallback node) throws RemoteException {
                NewlandPrinterManager.this.printerService.getPrinterState(identify, new INewlandPrinterStateListener.Stub() {
                    @Override
                    public void onSuccess(final PrinterIdentify printerIdentify, final PrinterState printerState) {
                        node.onSuccess(printerIdentify, printerState);
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void getPrinterState(final String identifyId, final INewlandPrinterStateCallback callback) {
        // A null id becomes a null identify, which is the same request as
        // getPrinterState(callback).
        this.getPrinterState(this.createById(identifyId), callback);
    }

    @Override
    public void getPrinterState(final INewlandPrinterStateCallback callback) {
        this.getPrinterState((PrinterIdentify) null, callback);
    }

    @Override
    public void displayManageView(final INewlandSupportPrintersCallback callback) {
        // Unlike getSupportPrinters, this method does not check callback for null before building
        // the Task.
        this.background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            public void execute(final INewlandSupportPrintersCallback node) throws RemoteException {
                NewlandPrinterManager.this.printerService.displayManageView(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(final List<PrinterIdentify> printerIdentifyList) {
                        node.onSuccess(printerIdentifyList);
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void printText(final PrinterIdentify identify, final Text text, final INewlandPrintCallback callback) {
        // The null check runs on the calling thread before anything is queued, so the caller gets
        // the exception directly rather than through the callback.
        if (text == null) {
            throw new IllegalArgumentException("text can't null");
        }
        // One script holding one text line, sent through the single-script path. That means a long
        // base64 image can never be involved here.
        final PrinterScript script = new PrinterScript();
        script.addText(text);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void printText(final String identifyId, final Text text, final INewlandPrintCallback callback) {
        this.printText(this.createById(identifyId), text, callback);
    }

    @Override
    public void printText(final Text text, final INewlandPrintCallback callback) {
        this.printText((PrinterIdentify) null, text, callback);
    }

    @Override
    public void printImage(final PrinterIdentify identify, final Image image, final INewlandPrintCallback callback) {
        if (image == null) {
            throw new IllegalArgumentException("image can't null");
        }
        final PrinterScript script = new PrinterScript();
        script.addImage(image);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void printImage(final String identifyId, final Image image, final INewlandPrintCallback callback) {
        this.printImage(this.createById(identifyId), image, callback);
    }

    @Override
    public void printImage(final Image image, final INewlandPrintCallback callback) {
        this.printImage((PrinterIdentify) null, image, callback);
    }

    @Override
    public void printBarcode(final PrinterIdentify identify, final Barcode barcode, final INewlandPrintCallback callback) {
        if (barcode == null) {
            throw new IllegalArgumentException("barcode can't null");
        }
        final PrinterScript script = new PrinterScript();
        script.addBarcode(barcode);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void printBarcode(final String identifyId, final Barcode barcode, final INewlandPrintCallback callback) {
        this.printBarcode(this.createById(identifyId), barcode, callback);
    }

    @Override
    public void printBarcode(final Barcode barcode, final INewlandPrintCallback callback) {
        this.printBarcode((PrinterIdentify) null, barcode, callback);
    }

    @Override
    public void printQrcode(final PrinterIdentify identify, final Qrcode qrcode, final INewlandPrintCallback callback) {
        if (qrcode == null) {
            throw new IllegalArgumentException("qrcode can't null");
        }
        final PrinterScript script = new PrinterScript();
        script.addQrcode(qrcode);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void printQrcode(final String identifyId, final Qrcode qrcode, final INewlandPrintCallback callback) {
        this.printQrcode(this.createById(identifyId), qrcode, callback);
    }

    @Override
    public void printQrcode(final Qrcode qrcode, final INewlandPrintCallback callback) {
        this.printQrcode((PrinterIdentify) null, qrcode, callback);
    }

    @Override
    public void feedLine(final PrinterIdentify identify, final int lines, final INewlandPrintCallback callback) {
        final PrinterScript script = new PrinterScript();
        // lines is passed to the script without any range check here; any limits are applied by
        // PrinterScript or the service.
        script.addFeedLine(lines);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void feedLine(final String identifyId, final int lines, final INewlandPrintCallback callback) {
        this.feedLine(this.createById(identifyId), lines, callback);
    }

    @Override
    public void feedLine(final int lines, final INewlandPrintCallback callback) {
        this.feedLine((PrinterIdentify) null, lines, callback);
    }

    @Override
    public void cutpaper(final PrinterIdentify identify, final int model, final INewlandPrintCallback callback) {
        final PrinterScript script = new PrinterScript();
        // model is stored as given; its meaning is defined by PrinterScript and the service, not
        // here.
        script.addCutPaper(model);
        this.printByScript(identify, script, callback);
    }

    @Override
    public void cutpaper(final String identifyId, final int model, final INewlandPrintCallback callback) {
        this.cutpaper(this.createById(identifyId), model, callback);
    }

    @Override
    public void cutpaper(final int model, final INewlandPrintCallback callback) {
        this.cutpaper((PrinterIdentify) null, model, callback);
    }

    /**
     * Builds an identify that carries only the id; a null id gives null, never an empty identify.
     */
    private PrinterIdentify createById(final String identifyId) {
        if (identifyId == null) {
            return null;
        }
        return new PrinterIdentify().setId(identifyId);
    }

    private synchronized void printByScript(final PrinterIdentify identify, final PrinterScript script, final INewlandPrintCallback callback) {
        // The script check comes before the callback check, so a null script throws even when the
        // callback is null.
        if (script == null) {
            throw new IllegalArgumentException("script can't null");
        }
        // With a null callback nothing is queued, so the script is neither split nor sent.
        if (callback == null) {
            return;
        }
        this.background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback node) throws RemoteException {
                // 先找是否有超出256k的image
                final int size = script.size();
                int largeImageIndex = -1;
                for (int i = 0; i < size; i++) {
                    final Line line = script.getLine(i);
                    if (line.isImage()) {
                        final String path = line.getImage().getPath();
                        if (path.startsWith("base64://")) {
                            // 图片转为base64后:
                            // 256k的byte数组,转换为base64编码后,长度是349528
                            // 128k的byte数组,转换为base64编码后,长度是174764
                            // 64k的byte数组,转换为base64编码后,长度是87384
                            // 32k的byte数组,转换为base64编码后,长度是43692
                            if (path.length() > 256 * 1024) {
                                largeImageIndex = i;
                                // Stopping at the first match means at most one image per script
                                // is split; a later oversized image stays whole in every piece's
                                // copy.
                                break;
                            }
                        }
                    }
                }
                // 如果是超大图片,则进行拆分
                if (largeImageIndex != -1) {
                    // 拆分策略:
                    // 每256k进行拆分
                    final String path = script.getLine(largeImageIndex).getImage().getPath();
                    System.out.println("pathContent = " + path);
                    // 去除头部
                    final String withoutHead = path.replace("base64://", "");
                    // 计算总长
                    final int totalLength = withoutHead.length();
                    // 计算总片数
                    int pieces;
                    // Ceiling division by 262144. For example, 600000 characters gives 2 full
                    // pieces plus a remainder, so 3 pieces: [0,262144), [262144,524288) and
                    // [524288,600000).
                    if (totalLength % (256 * 1024) == 0) {
                        pieces = totalLength / (256 * 1024);
                    } else {
                        pieces = totalLength / (256 * 1024) + 1;
                    }

                    // Shared by all piece listeners, so an error from any earlier piece can be
                    // reported when the last piece finishes.
                    final AtomicReference<NewlandError> pieceError = new AtomicReference<NewlandError>();
                    for (int i = 1; i <= pieces; i++) {
                        // Each piece gets its own Parcel round-trip copy, so setting the piece
                        // path below changes neither the caller's script nor the other pieces.
                        final PrinterScript tempScript = NewlandPrinterManager.this.copyObject(script);
                        // 当前正在打印的是第几段
                        final int tempThis = i;
                        // 一共几段
                        final int tempTotal = pieces;
                        String tempPath;
                        if (i < pieces) {
                            if (i == 1) {
                                tempPath = "base64://start" + withoutHead.substring((i - 1) * (256 * 1024), i * (256 * 1024));
                            } else {
                                tempPath = "base64://" + withoutHead.substring((i - 1) * (256 * 1024), i * (256 * 1024));
                            }
                        } else {
                            tempPath = "base64://end" + withoutHead.substring((i - 1) * (256 * 1024), totalLength);
                        }
                        System.out.println("tempPath = " + tempPath);
                        // largeImageIndex still points at the same image line because the copy
                        // keeps the original line order.
                        tempScript.getLine(largeImageIndex).getImage().setPath(tempPath);
                        // Pieces are sent in a loop without waiting for earlier pieces' results.
                        // Only the listener of the final piece reaches node; earlier listeners
                        // log their index and keep the first error, which the final piece reports.
                        NewlandPrinterManager.this.printerService.printByScript(identify, tempScript, new INewlandPrinterServiceListener.Stub() {
                            @Override
                            public void onSuccess() {
                                System.out.println("tempIndex = " + tempThis);
                                // Only the listener whose index equals the total reaches node, so
                                // the caller gets exactly one result per split request, when the
                                // last piece reports.
                                if (tempThis == tempTotal) {
                                    final NewlandError earlier = pieceError.get();
                                    if (earlier != null) {
                                        node.onError(earlier);
                                    } else {
                                        node.onSuccess();
                                    }
                                }
                            }

                            @Override
                            public void onError(final NewlandError error) {
                                System.out.println("tempIndex = " + tempThis);
                                if (tempThis == tempTotal) {
                                    node.onError(error);
                                } else {
                                    // compareAndSet keeps only the first recorded error; later
                                    // failures of earlier pieces are dropped.
                                    pieceError.compareAndSet(null, error);
                                }
                            }
                        });
                    }
                } else {
                    // No oversized image: the script is sent once, and its listener forwards
                    // straight to node.
                    NewlandPrinterManager.this.printerService.printByScript(identify, script, new INewlandPrinterServiceListener.Stub() {
                        @Override
                        public void onSuccess() {
                            node.onSuccess();
                        }

                        @Override
                        public void onError(final NewlandError error) {
                            node.onError(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Scripts in a list are not scanned for oversized images; the whole list goes to the service
     * in one printByScriptList call.
     */
    private synchronized void printByScript(final PrinterIdentify identify, final List<PrinterScript> scripts, final INewlandPrintCallback callback) {
        if (scripts == null) {
            throw new IllegalArgumentException("script can't null");
        }
        if (callback == null) {
            return;
        }
        this.background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback node) throws RemoteException {
                NewlandPrinterManager.this.printerService.printByScriptList(identify, scripts, new INewlandPrinterServiceListener.Stub() {
                    @Override
                    public void onSuccess() {
                        node.onSuccess();
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }


    private synchronized void printByXml(final PrinterIdentify identify, final String filePath, final HashMap<String, String> params, final INewlandPrintCallback callback) {
        // filePath is required, but params is not checked and goes to the service as given,
        // possibly null.
        if (filePath == null) {
            throw new IllegalArgumentException("filePath can't null");
        }
        if (callback == null) {
            return;
        }
        this.background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback node) throws RemoteException {
                NewlandPrinterManager.this.printerService.printByXml(identify, filePath, params, new INewlandPrinterServiceListener.Stub() {
                    @Override
                    public void onSuccess() {
                        node.onSuccess();
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }

    private synchronized void printByXml(final PrinterIdentify identify, final List<XmlInfo> xmlInfos, final INewlandPrintCallback callback) {
        // The list is checked only for null; an empty list is still sent to the service.
        if (xmlInfos == null) {
            throw new IllegalArgumentException("xmlList can't null");
        }
        if (callback == null) {
            return;
        }
        this.background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback node) throws RemoteException {
                // The whole list goes in one request, and its single result goes to node.
                NewlandPrinterManager.this.printerService.printByXmlList(identify, xmlInfos, new INewlandPrinterServiceListener.Stub() {
                    @Override
                    public void onSuccess() {
                        node.onSuccess();
                    }

                    @Override
                    public void onError(final NewlandError error) {
                        node.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public ServiceManagerType type() {
        // Reports this manager as the printer kind of service manager.
        return ServiceManagerType.PRINTER;
    }

    /**
     * Deep-copies a Parcelable by writing it into a Parcel and reading it back with the entity's
     * own class loader; any exception is printed and null is returned.
     */
    private <T> T copyObject(final Parcelable entity) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(entity, 0);
            // Rewinding to 0 is needed because writing left the position at the end, and reading
            // from there would find no data.
            parcel.setDataPosition(0);
            // The cast to T is unchecked; a caller asking for the wrong type fails only when it
            // uses the result.
            return (T) parcel.readParcelable((entity.getClass()).getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcel != null) {
                // The parcel is recycled on both the success and the failure path; the read object
                // does not depend on the parcel afterwards.
                parcel.recycle();
            }
        }
        return null;
    }

    private final Object lock = new Object();

    private void lock() {
        synchronized (this.lock) {
            try {
                System.out.println("==lock1==");
                this.lock.wait();
                System.out.println("==lock2==");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unlock() {
        synchronized (this.lock) {
            try {
                System.out.println("==unlock1==");
                this.lock.notify();
                System.out.println("==unlock2==");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
