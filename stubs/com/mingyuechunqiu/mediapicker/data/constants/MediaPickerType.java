// Stand-in for MingYueChunQiu MediaPicker: which kind of media the picker lists.
package com.mingyuechunqiu.mediapicker.data.constants;

public enum MediaPickerType {
    TYPE_IMAGE, TYPE_VIDEO
}
