// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmpos.bean;

public class ImageProductBean {
}
