package app.model;

import b.v.x;

import e.i.a.a.f.d.m_2;
import e.i.a.a.f.d.o;
import e.i.a.a.f.d.p;
import e.i.a.a.f.d.r;

/**
 * Maps VoiceCommandItem to the table BSVoiceCommandItem. The column order id, color, name,
 * duration, icon, fileName, commandUserOrder must agree across the properties, the SQL strings and
 * every numbered bind below.
 */
public final class VoiceCommandItemAdapter extends e.i.a.a.g.d_2 {

    public static final e.i.a.a.f.d.s.b_2<Long> idProperty = new e.i.a.a.f.d.s.b_2<Long>((Class<?>) VoiceCommandItem.class, "id");

    public static final e.i.a.a.f.d.s.b_2<String> colorProperty = new e.i.a.a.f.d.s.b_2<String>((Class<?>) VoiceCommandItem.class, "color");

    public static final e.i.a.a.f.d.s.b_2<String> nameProperty = new e.i.a.a.f.d.s.b_2<String>((Class<?>) VoiceCommandItem.class, "name");

    public static final e.i.a.a.f.d.s.b_2<Double> durationProperty = new e.i.a.a.f.d.s.b_2<Double>((Class<?>) VoiceCommandItem.class, "duration");

    public static final e.i.a.a.f.d.s.b_2<String> iconProperty = new e.i.a.a.f.d.s.b_2<String>((Class<?>) VoiceCommandItem.class, "icon");

    public static final e.i.a.a.f.d.s.b_2<String> fileNameProperty = new e.i.a.a.f.d.s.b_2<String>((Class<?>) VoiceCommandItem.class, "fileName");

    public static final e.i.a.a.f.d.s.b_2<Integer> commandUserOrderProperty = new e.i.a.a.f.d.s.b_2<Integer>((Class<?>) VoiceCommandItem.class, "commandUserOrder");

    static {
        e.i.a.a.f.d.s.a_2[] allColumnProperties = { idProperty, colorProperty, nameProperty, durationProperty, iconProperty, fileNameProperty, commandUserOrderProperty };
    }

    public VoiceCommandItemAdapter(e.i.a.a.b.c_2 database) {
        super(database);
    }

    public final m_2 primaryCondition(app.model.VoiceCommandItem model) {
        m_2 clause = new m_2();
        clause.a("AND", idProperty.a(Long.valueOf(model.id)));
        return clause;
    }

    @Override
    public m_2 a(Object model) {
        return primaryCondition((app.model.VoiceCommandItem) model);
    }

    @Override
    public final Class<app.model.VoiceCommandItem> a() {
        return VoiceCommandItem.class;
    }

    /**
     * Offsets 1 to 6 after start follow the column list of g(). With start 0 they fill the six
     * places of g() exactly; with start 1 they fill places 2 to 7 of d(), after id.
     */
    public final void bindToInsertStatement(e.i.a.a.g.g.d_2 wrapper, app.model.VoiceCommandItem model, int start) {
        wrapper.b(start + 1, model.color);
        wrapper.b(start + 2, model.name);
        wrapper.a(start + 3, model.duration);
        wrapper.b(start + 4, model.icon);
        wrapper.b(start + 5, model.fileName);
        wrapper.a(start + 6, model.commandUserOrder);
    }

    @Override
    public void a(e.i.a.a.g.g.d_2 wrapper, Object model) {
        wrapper.a(1, ((app.model.VoiceCommandItem) model).id);
    }

    @Override
    public void a(e.i.a.a.g.g.d_2 wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (app.model.VoiceCommandItem) model, start);
    }

    @Override
    public void a(e.i.a.a.g.g.g_2 cursor, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        item.id = cursor.b("id");
        item.color = cursor.c("color");
        item.name = cursor.c("name");
        int durationIndex = cursor.c.getColumnIndex("duration");
        // A missing or NULL duration column reads as 0.0 instead of failing.
        item.duration = durationIndex != -1 && !cursor.c.isNull(durationIndex) ? cursor.c.getDouble(durationIndex) : 0.0;
        item.icon = cursor.c("icon");
        item.fileName = cursor.c("fileName");
        item.commandUserOrder = cursor.a("commandUserOrder");
    }

    @Override
    public void a(Object model, Number id) {
        ((app.model.VoiceCommandItem) model).id = id.longValue();
    }

    @Override
    public boolean a(Object model, e.i.a.a.g.g.f_2 wrapper) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        // An id of 0 or less counts as never stored, so no existence query runs.
        if (item.id > 0L) {
            p clause = x.a(new e.i.a.a.f.d.s.a_2[0]);
            e.i.a.a.f.d.f_2 from = new e.i.a.a.f.d.f_2<>(clause, VoiceCommandItem.class);
            o[] condArr = {primaryCondition(item)};
            if (new r<>(from, condArr).a(wrapper))
                return true;
        }
        return false;
    }

    @Override
    public Number b(Object model) {
        return ((app.model.VoiceCommandItem) model).id;
    }

    @Override
    public Object b() {
        return new app.model.VoiceCommandItem();
    }

    @Override
    public void b(e.i.a.a.g.g.d_2 wrapper, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        // id goes to place 1, matching d(), which inserts with an explicit id; the other fields
        // follow at 2 to 7.
        wrapper.a(1, item.id);
        bindToInsertStatement(wrapper, item, 1);
    }

    @Override
    public final e.i.a.a.f.g.b_2<app.model.VoiceCommandItem> c() {
        return new e.i.a.a.f.g.a_2<>();
    }

    @Override
    public void c(e.i.a.a.g.g.d_2 wrapper, Object model) {
        app.model.VoiceCommandItem item = (app.model.VoiceCommandItem) model;
        wrapper.a(1, item.id);
        wrapper.b(2, item.color);
        wrapper.b(3, item.name);
        wrapper.a(4, item.duration);
        wrapper.b(5, item.icon);
        wrapper.b(6, item.fileName);
        wrapper.a(7, item.commandUserOrder);
        // Place 8 is the WHERE id. Places 1 to 7 follow the SET list, so id is also written back
        // to itself.
        wrapper.a(8, item.id);
    }

    @Override
    public final String d() {
        return "INSERT INTO `BSVoiceCommandItem`(`id`,`color`,`name`,`duration`,`icon`,`fileName`,`commandUserOrder`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        // AUTOINCREMENT lets g() omit id; the generated key is then written into the model by
        // a(Object, Number).
        return "CREATE TABLE IF NOT EXISTS `BSVoiceCommandItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` TEXT, `name` TEXT, `duration` REAL, `icon` TEXT, `fileName` TEXT, `commandUserOrder` INTEGER)";
    }

    @Override
    public final String f() {
        return "DELETE FROM `BSVoiceCommandItem` WHERE `id`=?";
    }

    @Override
    public final String g() {
        return "INSERT INTO `BSVoiceCommandItem`(`color`,`name`,`duration`,`icon`,`fileName`,`commandUserOrder`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String h() {
        // The backticks are included so the name can be placed straight into SQL.
        return "`BSVoiceCommandItem`";
    }

    @Override
    public final String i() {
        return "UPDATE `BSVoiceCommandItem` SET `id`=?,`color`=?,`name`=?,`duration`=?,`icon`=?,`fileName`=?,`commandUserOrder`=? WHERE `id`=?";
    }
}
