/*
 * Lists a subclass's fields for display by reflection. ReturnArray scans the runtime class's
 * declared fields and keeps those annotated with Data4User whose Wyswietlac is true. It wraps each
 * field's name, current value, type and annotation settings in an ObjectItem, then sorts the items
 * by the annotation's LP. ObjectItem is an inner class, so every item formats its display name
 * with the owning object's shared NazwaDlaUzytkownika_Argumenty array.
 */
package pl.quarotra.imm.ws_helpers.KHServer.Params;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.quarotra.imm.ws_helpers.Data4User;

public class ArrayObject {



    /**
     * Format arguments shared by every ObjectItem of this object. Replacing them changes each
     * item's display name the next time it is read, not when the item is created.
     */
    protected Object[] NazwaDlaUzytkownika_Argumenty;

    public Object[] getNazwaDlaUzytkownika_Argumenty() {
        return NazwaDlaUzytkownika_Argumenty;
    }

    public void setNazwaDlaUzytkownika_Argumenty(Object[] NazwaDlaUzytkownika_Argumenty) {
        this.NazwaDlaUzytkownika_Argumenty = NazwaDlaUzytkownika_Argumenty;
    }

    public class ObjectItem {

        private String Nazwa;
        private String NazwaDlaUzytkownika;
        private Object Wartosc;
        private Class<?> ValueType;
        private int LP;

        private int MiejscPoPrzecinku;

        public String getNazwa() {
            return Nazwa;
        }

        public void setNazwa(String nazwa) {
            Nazwa = nazwa;

        }

        public String getNazwaDlaUzytkownika() {

            // The stored name is treated as a format pattern. With pattern "Stan %s" and arguments
            // {"A"} the result is "Stan A", while a pattern without specifiers comes back
            // unchanged.
            String fr = String.format(NazwaDlaUzytkownika, ArrayObject.this.NazwaDlaUzytkownika_Argumenty );
            return fr;
        }

        public void setNazwaDlaUzytkownika(String nazwaDlaUzytkownika) {
            NazwaDlaUzytkownika = nazwaDlaUzytkownika;
        }

        public Object getWartosc() {
            return Wartosc;
        }

        public void setWartosc(Object wartosc) {
            Wartosc = wartosc;
        }

        public Class<?> getValueType() {
            return ValueType;
        }

        public void setValueType(Class<?> valueType) {
            ValueType = valueType;
        }



        public int getLP() {
            return LP;
        }

        public void setLP(int LP) {
            this.LP = LP;
        }

        public int getMiejscPoPrzecinku() {
            return MiejscPoPrzecinku;
        }

        public void setMiejscPoPrzecinku(int miejscPoPrzecinku) {
            MiejscPoPrzecinku = miejscPoPrzecinku;
        }

        public ObjectItem(int LP,
                          String Nazwa, String NazwaDlaUzytkownika, Object Wartosc,
                          Class<?> ValueType, int MiejscPoPrzecinku) {
            this.LP = LP;
            this.Nazwa = Nazwa;
            this.NazwaDlaUzytkownika = NazwaDlaUzytkownika;
            this.Wartosc = Wartosc;
            this.ValueType = ValueType;

            this.MiejscPoPrzecinku = MiejscPoPrzecinku;
        }
    }

    public List<ObjectItem> ReturnArray() throws IllegalAccessException {
        Class<?> aClass = this.getClass();
        // getDeclaredFields returns only fields declared on the runtime class itself, so annotated
        // fields that the class inherits from a superclass are not listed.
        Field[] declaredFields = aClass.getDeclaredFields();
        List<ObjectItem> lista = new ArrayList<>();
        for (Field declaredField : declaredFields) {
            Data4User annotation = declaredField.getAnnotation(Data4User.class);
            if (annotation != null && annotation.Wyswietlac()) {
                // Lets private and protected fields be read. The value is taken at this moment,
                // and primitive values are boxed.
                declaredField.setAccessible(true);
                ObjectItem objectItem = new ObjectItem(
                        annotation.LP(), declaredField.getName(), annotation.Nazwa(), declaredField.get(this), declaredField.getType(), annotation.MiejscPoPrzecinku());
                lista.add(objectItem);
            }
        }

        // Sorts by LP ascending. Collections.sort is stable, so items with equal LP keep the order
        // getDeclaredFields returned, which reflection does not specify.
        Collections.sort(lista, new Comparator<ArrayObject.ObjectItem>() {
            @Override
            public int compare(ArrayObject.ObjectItem op1, ArrayObject.ObjectItem op2) {
                if(op1.getLP() > op2.getLP()) return 1;
                if(op1.getLP() < op2.getLP()) return -1;
                return 0;
            }
        });
        return lista;
    }
}
