/*
 * Pairs a member id with a face id, with face_machine fixed at 0 by the constructor until set.
 * toString renders a JSON-like text of all three fields.
 */
package com.lorrelin.front.data.vip;

public class BindVipFace {
    private int vip_id;
    private String face_id;
    private int face_machine;

    public BindVipFace(int vip_id, String face_id) {
        this.vip_id = vip_id;
        this.face_id = face_id;
        this.face_machine = 0;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public int getFace_machine() {
        return face_machine;
    }

    public void setFace_machine(int face_machine) {
        this.face_machine = face_machine;
    }

    @Override
    public String toString() {
        // Numbers appear bare and face_id sits in single quotes; a null face_id prints as 'null'.
        return "{" +
                "\"vip_id\":" + vip_id +
                ", \"face_id\":'" + face_id + '\'' +
                ", \"face_machine\":" + face_machine +
                '}';
    }
}
