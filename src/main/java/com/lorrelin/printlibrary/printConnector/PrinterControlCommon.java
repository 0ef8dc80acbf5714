package com.lorrelin.printlibrary.printConnector;

/**
 * 各打印机实现的公共基类
 */
public abstract class PrinterControlCommon implements IPrinterControl {
}
