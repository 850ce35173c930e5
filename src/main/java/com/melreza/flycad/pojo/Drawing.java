/*
 * One local drawing record, stored by greenDAO in DRAWING and able to travel between components as
 * a Parcelable. Identity is the file path: equals and hashCode look only at path, so two records
 * for the same file match even when their ids, times or flags differ. The Parcel form writes the
 * fields in a fixed order and uses -1 to stand for a missing date.
 */
package com.melreza.flycad.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.File;
import java.util.Date;

/**
 * 本地图纸记录：数据库表 DRAWING 的实体（DrawingDao），也可放进 Intent（Parcelable）。
 * type：1 CAD，2 PDF，3 图片（扫描所得）；-1..-4 导入/转换用的图纸；pid：-1..-4 为“全部”页的目录头
 */
@Entity
public class Drawing implements Parcelable {

    /**
     * Stays null until the row is inserted; DrawingDao then writes the SQLite row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String name;
    private int type;
    private Date openTime;
    private Date createTime;
    private boolean collect;
    private Date collectTime;
    private Long length;
    private long pid;

    /**
     * 文件存在时取其路径、名称、大小和修改时间；不存在时各项为空（getPath() 为 null）
     */
    public Drawing(File file) {
        if (file != null && file.exists()) {
            this.path = file.getAbsolutePath();
            this.name = file.getName();
            this.length = file.length();
            this.createTime = new Date(file.lastModified());
        }
    }

    /**
     * Parameter order follows the table's column order, which DrawingDao.readEntity relies on when
     * it reads a row.
     */
    public Drawing(Long id, String path, String name, int type, Date openTime, Date createTime,
                   boolean collect, Date collectTime, Long length, long pid) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.type = type;
        this.openTime = openTime;
        this.createTime = createTime;
        this.collect = collect;
        this.collectTime = collectTime;
        this.length = length;
        this.pid = pid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public Date getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    /**
     * 同一路径即同一图纸（FileManager.saveFiles 按此比对扫描结果与表中记录）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Drawing)) return false;
        Drawing other = (Drawing) o;
        // Two records with a null path are equal to each other, which agrees with hashCode
        // returning 0 for both.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; a mismatch would shift
     * every later value.
     */
    protected Drawing(Parcel in) {
        // readValue pairs with writeValue, so a null id or length survives the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        path = in.readString();
        name = in.readString();
        type = in.readInt();
        openTime = readDate(in);
        createTime = readDate(in);
        collect = in.readByte() != 0;
        collectTime = readDate(in);
        length = (Long) in.readValue(Long.class.getClassLoader());
        pid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeInt(type);
        writeDate(dest, openTime);
        writeDate(dest, createTime);
        // collect travels as one byte, 1 for true and 0 for false, matching readByte() != 0 on the
        // way back in.
        dest.writeByte((byte) (collect ? 1 : 0));
        writeDate(dest, collectTime);
        dest.writeValue(length);
        dest.writeLong(pid);
    }

    private static void writeDate(Parcel dest, Date date) {
        // -1 marks a null date, so a Date whose getTime() is exactly -1 comes back as null.
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Parcelable requires this field; unparceling goes through the Parcel constructor above.
     */
    public static final Creator<Drawing> CREATOR = new Creator<Drawing>() {
        @Override
        public Drawing createFromParcel(Parcel in) {
            return new Drawing(in);
        }

        @Override
        public Drawing[] newArray(int size) {
            return new Drawing[size];
        }
    };
}
