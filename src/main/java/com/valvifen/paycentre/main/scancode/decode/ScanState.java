/*
 * Decode mode: RTD for camera preview frames, NTD for a local image, IDLE for neither.
 */
package com.valvifen.paycentre.main.scancode.decode;

enum ScanState {
    RTD, NTD, IDLE
}
