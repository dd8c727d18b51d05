package favourites;

import app.favourites.FavouriteEntity;

/**
 * A favourite of the member (a class, an activity, a site), as the favourites table keeps it: its
 * id, its type (which list it belongs to), its name and up to four values of its own.
 */
public class ActivityItem {
    public String id;
    public int type;
    public String name;
    public String meta1;
    public String meta2;
    public String meta3;
    public String meta4;

    public ActivityItem() {
    }

    public static ActivityItem fromEntity(FavouriteEntity entity) {
        if (entity == null) return null;
        ActivityItem item = new ActivityItem();
        item.id = entity.getId();
        item.type = entity.getType();
        item.name = entity.getName();
        item.meta1 = entity.getMeta1();
        item.meta2 = entity.getMeta2();
        item.meta3 = entity.getMeta3();
        item.meta4 = entity.getMeta4();
        return item;
    }

    public FavouriteEntity toEntity() {
        return new FavouriteEntity(id, type, name, meta1, meta2, meta3, meta4);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMeta1() { return meta1; }
    public void setMeta1(String meta1) { this.meta1 = meta1; }
    public String getMeta2() { return meta2; }
    public void setMeta2(String meta2) { this.meta2 = meta2; }
    public String getMeta4() { return meta4; }
    public void setMeta4(String meta4) { this.meta4 = meta4; }
}
