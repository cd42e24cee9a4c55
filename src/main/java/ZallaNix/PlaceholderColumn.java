/*
 * Column whose value is a fixed Placeholder expression. The one-argument constructor makes an
 * unnamed column with a null name, and the two-argument form marks it as named. The column never
 * matches a name lookup, reports itself as not nullable and has the empty type. clone builds a
 * copy that shares the same Placeholder and then copies the base state onto it.
 */
package ZallaNix;

public final class PlaceholderColumn extends Column implements ValueSource {
   private final Placeholder value;

   public PlaceholderColumn(Placeholder value) {
      this(null, false, value);
   }

   public PlaceholderColumn(String name, Placeholder value) {
      this(name, true, value);
   }

   public PlaceholderColumn(String name, boolean named, Placeholder value) {
      super(name, name, named);
      this.value = value;
   }

   @Override
   public Expression getValue() {
      return this.value;
   }

   @Override
   public Object clone() {
      PlaceholderColumn copy = new PlaceholderColumn(this.getName(), this.isNamed(), this.value);
      copy.copyFrom(this);
      return copy;
   }

   @Override
   public boolean matches(String name) {
      return false;
   }

   @Override
   public boolean isNullable() {
      return false;
   }

   @Override
   public TypedValue getType() {
      return TypedValue.emptyValue();
   }
}
