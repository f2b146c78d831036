/*
 * Builds and parses byte frames laid out as head, length, cmd, optional payload, CRC-8 and a fixed
 * 0xAA trailer. encode writes this layout and checksums it with this package's CRC8; decode splits
 * a received array back into head, cmd and payload.
 */
package com.lanvatec.locksdk.base;

public class BLEMessage {
    private byte head;
    private byte cmd;
    private byte[] data;

    public BLEMessage(byte head, byte cmd, byte[] data){
        setHead(head);
        setCmd(cmd);
        setData(data);
    }

    public byte[] encode(){
        int len = 5 + (null == data ? 0 : data.length);
        byte[] encode = new byte[len];
        encode[0] = head;
        // The length byte counts cmd, payload and checksum: a 2-byte payload gives len 7 and a
        // length byte of 3.
        encode[1] = (byte) (len - 4);
        encode[2] = cmd;
        if(null != data){
            System.arraycopy(data, 0, encode, 3, len - 5);
        }
        // The checksum covers bytes 1 to len-3 (length, cmd and payload), so it can only be
        // written after them.
        encode[len-2] = CRC8.calcCrc8(encode, 1, len - 3);
        encode[len-1] = (byte)0xAA;
        return encode;
    }

    public static BLEMessage decode(byte[] encodeData){
        int len = encodeData.length;
        if(len < 5) return null;
        // the checksum is computed but not compared against the received one
        CRC8.calcCrc8(encodeData,1,len-3);

        byte head = encodeData[0];
        byte cmd = encodeData[2];
        byte[] data = null;
        // The payload is taken by position, between cmd and the last two bytes; the length byte
        // and trailer are not read.
        if(len > 5){
            data = new byte[len-5];
            System.arraycopy(encodeData,3,data,0,data.length);
        }
        return new BLEMessage(head, cmd, data);
    }

    public void setHead(byte head) {
        this.head = head;
    }

    public byte getHead() {
        return head;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

}
