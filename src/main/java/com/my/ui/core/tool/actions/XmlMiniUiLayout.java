package com.my.ui.core.tool.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.my.ui.core.tool.Alignment;
import com.my.ui.core.tool.AssetCatalog;
import com.my.ui.core.tool.CountdownBar;
import com.my.ui.core.tool.DigitDisplay;
import com.my.ui.core.tool.Effect;
import com.my.ui.core.tool.GameData;
import com.my.ui.core.tool.Globals;
import com.my.ui.core.tool.NumberLabel;
import com.my.ui.core.tool.cache.StageWidget;
import com.my.ui.core.tool.scroll.ScrollGroup;
import com.my.ui.core.tool.ui.CountdownTimer;
import com.my.ui.core.tool.ui.DialogTable;
import com.my.ui.core.tool.ui.LayoutListener;
import com.my.ui.core.tool.ui.SliderActor;
import com.my.ui.core.tool.ui.StageScreen;
import org.apache.commons.lang3.StringUtils;

/**
 * A Table built from XML layout files. It keeps name-indexed lists of the actors it creates, named
 * action builders, and event runners. The lifecycle methods run the runners tagged "init",
 * "pause", "resume", "show" and "hide".
 */
public class XmlMiniUiLayout extends Table {
   private static long timestamp = 0L;
   /**
    * Every registered actor, searched in order by name. When two actors share a name, the earliest
    * one registered wins.
    */
   private Array<Actor> actors = new Array();
   private Array<TaggedLabel> imageButtons = new Array();
   private Array<DigitDisplay> spriteFonts = new Array();
   private Array<DialogTable> fonts = new Array();
   private Array<ActorList> images = new Array();
   private Array<ShaderLabel> labels = new Array();
   private Array<Slider> sliders = new Array();
   private Array<ModelActor> models = new Array();
   /**
    * Named builders from <actions> children and <action> elements. They are looked up at parse
    * time, so a definition must come before its first use.
    */
   private ArrayMap<String, ActionBuilder> actions = new ArrayMap();
   private Array<ActionRunner> actionEntries = new Array();
   private Array<Table> tables = new Array();
   private Array<Group> groups = new Array();
   /**
    * Pending actor-to-tag pairs. resolveTags consumes and empties these at the end of each
    * parseFile.
    */
   private ArrayMap<Actor, String> tags = new ArrayMap();
   /**
    * One entry per element that carries a groupId of 0 or more. setActiveGroup and setGroupRange
    * switch these entries.
    */
   private Array<ActionEntry> groupIds = new Array();
   private Array<NameHolder> shaders = new Array();
   private LayoutListener listener;
   private AssetCatalog assetCatalog;
   private ExpressionParser expressionParser = new ExpressionParser();
   private XmlMiniUiLayout.ScreenState state;
   private StageScreen screen;
   private float scale;
   /**
    * This is -1 until setActiveGroup or setGroupRange assigns a value.
    */
   private int activeGroup;
   // cells per row for <add> children of the current table, and the cells already added to that row
   int columns;
   int column;

   public XmlMiniUiLayout() {
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.scale = 1.0F;
      this.activeGroup = -1;
      this.columns = 0;
      this.column = 0;
   }

   /**
    * _scale feeds every getScaledDrawable and getDigitDisplay call and the Image size step in
    * createActor, so it must be set before load.
    */
   public XmlMiniUiLayout(float _scale) {
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.scale = 1.0F;
      this.activeGroup = -1;
      this.columns = 0;
      this.column = 0;
      this.scale = _scale;
   }

   public XmlMiniUiLayout(String resName) {
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.scale = 1.0F;
      this.activeGroup = -1;
      this.columns = 0;
      this.column = 0;
      this.a(resName);
   }

   /**
    * Resets the parsed content. listener, assetCatalog, screen and scale are kept, so load can be
    * called again with a new file.
    */
   public void clearLayout() {
      this.actors.d();
      this.imageButtons.d();
      this.labels.d();
      this.images.d();
      this.spriteFonts.d();
      this.models.d();
      this.actions.a();
      this.tables.d();
      this.groups.d();
      this.fonts.d();
      this.tags.a();
      this.shaders.d();
      this.expressionParser.clear();
      this.actionEntries.d();

      for(int n = 0; n < this.shaders.b; ++n) {
         this.shaders.a(n).d();
      }

      this.shaders.d();
   }

   /**
    * listener and loader are stored before parsing because inject, click and drawable-typed
    * <method> elements read them during the parse.
    */
   public void load(String path, AssetCatalog loader, LayoutListener _listener) {
      this.listener = _listener;
      this.assetCatalog = loader;
      this.parseFile(path, loader, this);
      if (GameData.soundFlagA) {
         this.logTextureSwitches(this, path);
      }

      com.badlogic.gdx.utils.a.d.a();
   }

   /**
    * Children of the root are handled in document order, so variables, arrays, shaders and actions
    * are only visible to the elements after them. Any exception ends the parse of this file; it is
    * printed only when GameData.soundFlagA is set. The remaining elements are skipped and
    * resolveTags does not run.
    */
   private void parseFile(String path, AssetCatalog loader, Table parent) {
      if (GameData.soundFlagA) {
         System.err.println("\n\n" + path + " parse begin! ");
      }

      FileHandle fh = Gdx.files.b(path);
      XmlReader parser = new XmlReader();

      try {
         XmlReader.Element e = parser.a(fh);
         String name = e.a("name", "");
         if (StringUtils.b(this.v()) && !StringUtils.b(name)) {
            this.a(name);
         }

         for(int i = 0; i < e.c(); ++i) {
            XmlReader.Element se = e.a(i);
            int j;
            if (se.a().equals("array")) {
               this.expressionParser.loadArray(se);
            } else if (se.a().equals("resource")) {
               for(j = 0; j < se.c(); ++j) {
                  this.parseElement(se.a(j), (Table)null, loader);
               }
            } else if (se.a().equals("actions")) {
               for(j = 0; j < se.c(); ++j) {
                  XmlReader.Element action = se.a(j);
                  this.actions.a(this.resolveText(action.a("name")), this.parseAction(action, (Array)null));
               }
            } else if (se.a().equals("config")) {
               Globals.currentLevel = se.d("package").d();

               for(j = 0; j < se.c(); ++j) {
                  this.parseElement(se.a(j), (Table)null, loader);
               }
            }

            // Every top-level element also goes through parseElement, including the array,
            // resource, actions and config containers handled above.
            this.parseElement(se, parent, loader);
         }

         // Tags are resolved only after the whole file, so a tag may name an actor declared
         // further down. A nested include runs this too and clears every pending tag, including
         // those of the enclosing file. A tag that names an actor declared after the include point
         // therefore receives null.
         this.resolveTags();
      } catch (Exception ex) {
         if (GameData.soundFlagA) {
            ex.printStackTrace();
         }
      }

   }

   /**
    * Reuses the catalog stored by load, so load must have run first. The included file's children
    * are parsed into parent.
    */
   public void parseInclude(XmlReader.Element se, Table parent) {
      this.parseFile(se.d(), this.assetCatalog, parent);
   }

   /**
    * A null drawable throws a RuntimeException whose message is title. A drawable of any type
    * other than the two cast here fails with ClassCastException.
    */
   private Texture textureOf(Drawable dr, String title) {
      if (dr == null) {
         throw new RuntimeException(title);
      } else {
         Texture ht;
         if (dr instanceof com.badlogic.gdx.f.a.c.h) {
            ht = ((com.badlogic.gdx.f.a.c.h)dr).h().k();
         } else {
            com.badlogic.gdx.f.a.c.k e = (com.badlogic.gdx.f.a.c.k)dr;
            if (e == null) {
               System.err.println();
            }

            ht = e.h().getTexture();
         }

         return ht;
      }
   }

   /**
    * Diagnostic only. It walks the children in drawing order and prints each actor whose texture
    * differs from the last one seen. Nested tables are walked with their own running texture.
    * Textures are compared by hashCode, so two textures with equal hash codes count as the same.
    */
   private void logTextureSwitches(Table table, String title) {
      System.out.println("outPerformce ++++++ " + title);
      SnapshotArray actorArr = table.C();
      int num = actorArr.b;
      Texture t2 = null;

      for(int i = 0; i < num; ++i) {
         Actor actor = (Actor)actorArr.a(i);
         Texture texture = null;
         if (actor instanceof Image) {
            texture = this.textureOf(((Image)actor).A(), actor.v());
         }

         if (actor instanceof Label) {
            texture = ((Label)actor).A().a.e().getTexture();
         }

         if (actor instanceof ImageButton) {
            com.badlogic.gdx.f.a.c.k e = (com.badlogic.gdx.f.a.c.k)((ImageButton)actor).N().a;
            if (e == null) {
               System.err.println();
            }

            texture = e.h().getTexture();
         } else if (actor instanceof Table) {
            if (((Table)actor).O() != null) {
               texture = this.textureOf(((Table)actor).O(), actor.v());
            }

            this.logTextureSwitches((Table)actor, title + " into ");
         }

         // The first non-null texture seeds the comparison, so the first actor never counts as a
         // switch.
         if (t2 == null) {
            t2 = texture;
         }

         if (texture != null && t2 != null && t2.hashCode() != texture.hashCode()) {
            System.out.println("------- texture.switch ---- name --- " + ((Actor)actorArr.a(i)).toString() + "   " + ((Actor)actorArr.a(i)).v());
            t2 = texture;
         }
      }

   }

   /**
    * Builds one actor from element according to its tag name. Most branches finish with
    * applyAttributes, which may attach the actor to parent, and with registerActor, which makes it
    * findable by name.
    */
   public void createActor(Table parent, XmlReader.Element element, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      String tagname = element.a();
      // Such tag names are used as class names and need a public no-argument constructor.
      if (StringUtils.b((CharSequence)tagname, (CharSequence)".")) {
         Actor t = (Actor)ClassReflection.a(tagname).newInstance();
         this.applyMethods(t, (Object)null, element);
         t.a(this.resolveText(element.d("name").d()));
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"model")) {
         ModelActor modelActor = (ModelActor)ClassReflection.a(element.d("class").d()).newInstance();
         this.applyMethods(modelActor, (Object)null, element);
         this.models.a(modelActor);
         modelActor.a(this.resolveText(element.d("name").d()));
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"Shader")) {
         NameHolder r = new NameHolder(Gdx.files.b(element.d("vert").d()), Gdx.files.b(element.d("frag").d()));
         r.setName(element.d("name").d());
         this.shaders.a(r);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"Lable") || StringUtils.a((CharSequence)tagname, (CharSequence)"Label")) {
         Label.LabelStyle labelStyle = new Label.LabelStyle();
         if (element.d("font") != null) {
            labelStyle.a = loader.getBitmapFont(element.d("font").d());
         }

         // When both font and font2 are present, font2 wins because it is assigned last.
         if (element.d("font2") != null) {
            labelStyle.a = loader.createBitmapFont(element.d("font2").d());
         }

         ShaderLabel attach = new ShaderLabel("label", labelStyle);
         XmlReader.Element size = element.d("drawable");
         if (size != null) {
            labelStyle.c = loader.getDrawable(size.d());
         }

         XmlReader.Element width = element.d("color");
         if (width != null) {
            labelStyle.b = Color.a(width.d());
         }

         width = element.d("width");
         if (width != null) {
            // Integer.valueOf means a label width must be a plain integer; "12.5" or an expression
            // throws NumberFormatException.
            attach.d((float)Integer.valueOf(width.d()));
         }

         width = element.d("shader");
         if (width != null) {
            attach.a(this.findShader(width.d()));
         }

         // These are libGDX Align values: 1 is center and 16 is right. Any other text keeps the
         // default alignment.
         width = element.d("align");
         if (width != null) {
            if (width.d().equals("center")) {
               attach.d(1);
            }

            if (width.d().equals("right")) {
               attach.d(16);
            }
         }

         width = element.d("text");
         if (width != null) {
            attach.a((CharSequence)this.resolveText(width.d()));
         }

         width = element.d("scale");
         if (width != null) {
            attach.i(this.parseFloat(width.d()));
         }

         width = element.d("id");
         if (width != null) {
            // The evaluated id is truncated, so 2.7 becomes 2.
            attach.e((int)this.parseFloat(width.d()));
         }

         this.applyAttributes(parent, element, attach);
         this.registerActor(attach);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"ProgressBarActor")) {
         int max = element.a("max", 100);
         SliderActor r = new SliderActor();
         r.a(this.getDrawable(element, "background", loader));
         r.a((com.badlogic.gdx.f.a.c.k)this.getDrawable(element, "knob", loader));
         r.i(element.f("offx"));
         r.j(element.f("offy"));
         CountdownTimer timer = new CountdownTimer();
         timer.a(max);
         r.a(timer);
         this.applyAttributes(parent, element, r);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"Image")) {
         XmlReader.Element it = element.d("nine");
         XmlReader.Element corner = element.d("corner");
         Drawable d = null;
         // A "nine" child needs a sibling "corner" holding an integer.
         if (it != null) {
            d = loader.getNineDrawable(this.resolveText(it.d()), Integer.valueOf(corner.d()));
         }

         XmlReader.Element width1 = element.d("drawable");
         Drawable d2 = null;
         if (width1 != null) {
            d2 = loader.getDrawable(this.resolveText(width1.d()));
         }

         XmlReader.Element ninec = element.d("ninepatch");
         Drawable d3 = null;
         if (ninec != null) {
            d3 = loader.getNinePatch(this.resolveText(ninec.d()));
         }

         XmlReader.Element dr2 = element.d("drawable2");
         Drawable d4 = null;
         if (dr2 != null) {
            d4 = loader.getAltDrawable(this.resolveText(dr2.d()));
         }

         // Drawable precedence is drawable2, then ninepatch, then drawable, then nine.
         ActorList template = new ActorList(d4 == null ? (d3 == null ? (d2 == null ? d : d2) : d3) : d4);
         Array states = element.e("state");

         for(int s = 0; s < states.b; ++s) {
            template.b(loader.getDrawable(this.resolveText(((XmlReader.Element)states.a(s)).d())));
         }

         XmlReader.Element widthNode = element.d("width");
         XmlReader.Element heightNode = element.d("height");
         XmlReader.Element xNode = element.d("x");
         XmlReader.Element yNode = element.d("y");
         // Width and height are applied only as a pair, and x and y likewise. A lone width is
         // ignored here.
         if (widthNode != null && heightNode != null) {
            template.c(this.parseFloat(widthNode.d()), this.parseFloat(heightNode.d()));
         }

         if (xNode != null && yNode != null) {
            template.a(this.parseFloat(xNode.d()), this.parseFloat(yNode.d()));
         }

         XmlReader.Element id = element.d("id");
         if (id != null) {
            template.d((int)this.parseFloat(id.d()));
         }

         XmlReader.Element width2 = element.d("color");
         if (width2 != null) {
            template.a(Color.a(width2.d()));
         }

         // The two values read back are multiplied by the layout scale after the pairs above and
         // before applyAttributes. For example, 80 at scale 1.5 becomes 120.
         template.c(template.k() * this.scale, template.l() * this.scale);
         this.applyAttributes(parent, element, template);
         this.registerActor(template);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"ImageButton")) {
         ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
         XmlReader.Element it2 = element.d("imageUp");
         if (it2 != null) {
            style.a = loader.getScaledDrawable(this.resolveText(it2.d()), this.scale);
         }

         it2 = element.d("imageDown");
         if (it2 != null) {
            style.b = loader.getScaledDrawable(this.resolveText(it2.d()), this.scale);
         }

         it2 = element.d("imageOver");
         if (it2 != null) {
            style.c = loader.getScaledDrawable(this.resolveText(it2.d()), this.scale);
         }

         it2 = element.d("imageChecked");
         if (it2 != null) {
            style.d = loader.getScaledDrawable(this.resolveText(it2.d()), this.scale);
         }

         it2 = element.d("imageDisabled");
         if (it2 != null) {
            style.f = loader.getScaledDrawable(this.resolveText(it2.d()), this.scale);
         }

         TaggedLabel ib = new TaggedLabel(style);
         it2 = element.d("drawable");
         if (it2 != null) {
            if (StringUtils.b(it2.d())) {
               Image dr = new Image();
               dr.a("drawable");
               ib.c(dr);
            } else {
               Image dr = loader.getImage(this.resolveText(it2.d()));
               dr.a("drawable");
               ib.c(dr);
            }
         }

         // The text child names a Label that must already be registered. A missing name passes
         // null, and an actor of another type throws ClassCastException.
         it2 = element.d("text");
         if (it2 != null) {
            ib.c((Label)this.lookupActor(it2.d()));
         }

         it2 = element.d("transform");
         if (it2 != null) {
            ib.c(Boolean.valueOf(it2.d()));
         }

         it2 = element.d("degress");
         if (it2 != null) {
            ib.c(true);
            ib.h(Float.valueOf(this.resolveText(it2.d())));
         }

         it2 = element.d("scale");
         if (it2 != null) {
            ib.g(this.parseFloat(it2.d()));
         }

         it2 = element.d("id");
         if (it2 != null) {
            ib.d((int)this.parseFloat(it2.d()));
         }

         this.applyAttributes(parent, element, ib);
         ib.d(ib.k() / 2.0F, ib.l() / 2.0F);
         Array size2;
         // Nested children are created by kind: all "Lable" first, then "ImageButton", then
         // "Image", not in document order. Only the "Lable" spelling is collected here.
         if (element.d("Lable") != null) {
            size2 = element.e("Lable");

            for(int b2 = 0; b2 < size2.b; ++b2) {
               this.createActor(ib, (XmlReader.Element)size2.a(b2), loader);
            }
         }

         if (element.d("ImageButton") != null) {
            size2 = element.e("ImageButton");

            for(int b2 = 0; b2 < size2.b; ++b2) {
               this.createActor(ib, (XmlReader.Element)size2.a(b2), loader);
            }
         }

         if (element.d("Image") != null) {
            size2 = element.e("Image");

            for(int b2 = 0; b2 < size2.b; ++b2) {
               this.createActor(ib, (XmlReader.Element)size2.a(b2), loader);
            }
         }

         // The button is registered after its nested children, so they come before it in the
         // actors list.
         this.registerActor(ib);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"Slider")) {
         Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
         sliderStyle.a = this.getDrawable(element, "background", loader);
         sliderStyle.c = this.getDrawable(element, "knob", loader);
         // libGDX Slider rejects a step of 0 or less and min greater than max. Since all three
         // default to 0, a usable slider needs at least step set explicitly.
         Slider slider = new Slider(element.a("min", 0.0F), element.a("max", 0.0F), element.a("step", 0.0F), element.a("vertical", false), sliderStyle);
         this.applyAttributes(parent, element, slider);
         this.registerActor(slider);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"AnimationActor")) {
         String animationName = element.a("animation", "");
         Effect effect = Globals.EffectHolder.effects.getEffect(animationName);
         StageWidget animationActor = new StageWidget();
         animationActor.a(effect);
         this.applyAttributes(parent, element, animationActor);
         this.registerActor(animationActor);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"ActorFont")) {
         NumberLabel numberLabel = loader.getNumberLabel(this.resolveText(element.a("spritefont", "")));
         String type = element.a("type", "V_SHOW");
         numberLabel.h(this.getRegion(element, "prefix", loader));
         numberLabel.a(Alignment.fromString(type));
         numberLabel.f(element.a("number", 0));
         DialogTable dt = new DialogTable(numberLabel);
         this.applyAttributes(parent, element, dt);
         this.registerActor(dt);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"ActorSprintFont")) {
         // The font name comes from a child named "getSpriteFont2", which is required.
         DigitDisplay dplabel = loader.getDigitDisplay(this.resolveText(element.d("getSpriteFont2").d()), this.scale);
         XmlReader.Element j2 = element.d("prefix");
         if (j2 != null) {
            dplabel.a(loader.getRegion(this.resolveText(j2.d())), DigitDisplay.Alignment.LEFT);
            dplabel.z();
         }

         j2 = element.d("show");
         if (j2 != null) {
            // Only "center" centres the display; any other value of show gives LEFT.
            if (j2 != null && StringUtils.a((CharSequence)j2.d(), (CharSequence)"center")) {
               dplabel.a(DigitDisplay.Alignment.CENTER);
            } else {
               dplabel.a(DigitDisplay.Alignment.LEFT);
            }

            dplabel.z();
         }

         j2 = element.d("color");
         if (j2 != null) {
            dplabel.a(Color.a(j2.d()));
         }

         j2 = element.d("number");
         if (j2 != null) {
            // The number is parsed as a float and truncated, so "12.9" shows 12.
            dplabel.d((int)Float.valueOf(j2.d()).floatValue());
         }

         j2 = element.d("act");
         if (j2 != null) {
            dplabel.a(Boolean.valueOf(j2.d()));
         }

         j2 = element.d("delay");
         if (j2 != null) {
            dplabel.i(Float.valueOf(this.resolveText(j2.d())));
         }

         this.applyAttributes(parent, element, dplabel);
         this.registerActor(dplabel);
      } else if (StringUtils.a((CharSequence)tagname, (CharSequence)"ThreeStarTable")) {
         ScrollGroup table = new ScrollGroup();
         // The three stars must be declared earlier and must be ImageButtons.
         table.a((ImageButton)this.lookupActor(this.resolveText(element.d("star1").d())));
         table.b((ImageButton)this.lookupActor(this.resolveText(element.d("star2").d())));
         table.c((ImageButton)this.lookupActor(this.resolveText(element.d("star3").d())));
         XmlReader.Element it2 = element.d("background");
         XmlReader.Element offsetNode = element.d("progress");
         // A progress child needs a background child as well. The bar starts at BEGIN with limit
         // 100 and value 0.
         if (offsetNode != null) {
            CountdownBar bar = new CountdownBar(loader.getRegion(this.resolveText(it2.d())), loader.getRegion(this.resolveText(offsetNode.d())));
            table.a(bar);
            bar.a(100);
            bar.a(CountdownBar.State.BEGIN);
            bar.c(0);
         }

         it2 = element.d("offset2");
         if (it2 != null) {
            table.a(Float.valueOf(this.resolveText(it2.d())));
         }

         it2 = element.d("gap");
         if (it2 != null) {
            table.i(this.parseFloat(it2.d()));
         }

         offsetNode = element.d("layout");
         boolean isLayout = true;
         if (offsetNode != null) {
            isLayout = Boolean.valueOf(offsetNode.d());
         }

         float offset = 0.0F;
         offsetNode = element.d("width");
         if (offsetNode != null) {
            offset = Float.valueOf(offsetNode.d());
         }

         float height = 0.0F;
         offsetNode = element.d("height");
         if (offsetNode != null) {
            height = Float.valueOf(offsetNode.d());
         }

         // Layout defaults to true. width and height default to 0, so a layout table without them
         // starts with zero size.
         if (isLayout) {
            table.c(0.0F, 0.0F, offset, height);
         }

         this.applyAttributes(parent, element, table);
         // This goes straight into tables and actors, bypassing registerActor, so the table is
         // listed even without a name.
         this.tables.a(table);
         this.actors.a(table);
      }

   }

   /**
    * A missing attribute reads as the empty default and goes through the same test as an empty
    * one, giving null.
    */
   public Drawable getDrawable(XmlReader.Element it, String name, AssetCatalog loader) {
      String nd = it.a(name, "");
      return !StringUtils.b(nd) ? loader.getScaledDrawable(this.resolveText(nd), this.scale) : null;
   }

   public com.badlogic.gdx.graphics.g2d.k getRegion(XmlReader.Element it, String name, AssetCatalog loader) {
      String d = it.a(name, "");
      return !StringUtils.b(d) ? loader.getRegion(this.resolveText(d)) : null;
   }

   /**
    * Adds a named actor to actors and to at most one typed list. The instanceof chain is ordered,
    * so an actor matching several types lands only in the first matching list.
    */
   public void registerActor(Actor actor) {
      if (!StringUtils.b(actor.v())) {
         this.actors.a(actor);
         if (actor instanceof TaggedLabel) {
            this.imageButtons.a((TaggedLabel)actor);
         } else if (actor instanceof ShaderLabel) {
            this.labels.a((ShaderLabel)actor);
         } else if (actor instanceof ActorList) {
            this.images.a((ActorList)actor);
         } else if (actor instanceof DialogTable) {
            this.fonts.a((DialogTable)actor);
         } else if (actor instanceof DigitDisplay) {
            this.spriteFonts.a((DigitDisplay)actor);
         } else if (actor instanceof Slider) {
            this.sliders.a((Slider)actor);
         }
      }

   }

   /**
    * Returns the first shader with an exact, unresolved name match, or null.
    */
   private ShaderProgram findShader(String name) {
      ShaderProgram result = null;

      for(int i = 0; i < this.shaders.b; ++i) {
         if (this.shaders.a(i).getName().equals(name)) {
            result = this.shaders.a(i);
            break;
         }
      }

      return result;
   }

   // Hands every tagged actor the actor named by its tag.
   private void resolveTags() {
      for(int i = 0; i < this.tags.c; ++i) {
         Actor actor = (Actor)this.tags.a(i);
         String tag = (String)this.tags.b(i);
         // Only these three types take a tag. Tags on other actors are dropped when the map is
         // cleared.
         if (actor instanceof ActorList) {
            Actor image = this.lookupActor(tag);
            ((ActorList)actor).a((Object)image);
         } else if (actor instanceof ShaderLabel) {
            Actor label = this.lookupActor(tag);
            ((ShaderLabel)actor).a((Object)label);
         } else if (actor instanceof TaggedLabel) {
            Actor button = this.lookupActor(tag);
            ((TaggedLabel)actor).a((Object)button);
         }
      }

      this.tags.a();
   }

   /**
    * Attribute order matters because later steps override earlier ones. w and h override the width
    * and height children. The name attribute overrides the name child. click re-enables touch even
    * when touch is false.
    */
   public void applyAttributes(Table parent, XmlReader.Element element, Actor attach) throws ReflectionException {
      // The inject name must match a listener field, so listener must be set.
      XmlReader.Element inject = element.d("inject");
      if (inject != null) {
         this.setListenerField(attach, this.resolveText(inject.d()));
      }

      XmlReader.Element name = element.d("name");
      if (name != null) {
         attach.a(this.resolveText(name.d()));
      }

      XmlReader.Element width = element.d("width");
      if (width != null) {
         attach.d(this.parseFloat(width.d()));
      }

      XmlReader.Element height = element.d("height");
      if (height != null) {
         attach.e(this.parseFloat(height.d()));
      }

      // The scale attribute is evaluated as an expression and applied only when it is not 1. A
      // scale child, parsed as a plain number, is applied after it and wins.
      float as = this.parseFloat(element.a("scale", "1"));
      if (as != 1.0F) {
         attach.g(as);
      }

      float degress = this.parseFloat(element.a("degress", "0"));
      if (degress != 0.0F) {
         attach.h(degress);
      }

      XmlReader.Element scale = element.d("scale");
      if (scale != null) {
         attach.g(Float.valueOf(scale.d()));
      }

      if (element.b() != null && element.b().d("w")) {
         attach.d(this.parseFloat(element.a("w", "0")));
      }

      if (element.b() != null && element.b().d("h")) {
         attach.e(this.parseFloat(element.a("h", "0")));
      }

      attach.a(element.a("v", true));
      attach.u().L = element.a("a", 1);
      if (element.a("touch", true)) {
         attach.a(Touchable.enabled);
      } else {
         attach.a(Touchable.disabled);
      }

      // W and H are refreshed after sizing, so the x, y, cx, cy and ox/oy expressions below can
      // refer to this actor's size.
      this.setVariable("W", attach.k());
      this.setVariable("H", attach.l());
      if (element.b() != null) {
         if (element.b().d("ox")) {
            String x = element.a("ox", "0");
            String y = element.a("oy", "0");
            attach.d(this.parseFloat(x), this.parseFloat(y));
         }

         if (element.b().d("x") || element.b().d("y")) {
            String x = element.a("x", "0");
            String y = element.a("y", "0");
            String align = element.a("align", "bottomLeft");
            // 12 is libGDX Align bottom (4) plus left (8). Only "center" changes it, to 1.
            int al = 12;
            if (StringUtils.a((CharSequence)"center", (CharSequence)align)) {
               attach.c(1);
               al = 1;
            }

            attach.a(this.parseFloat(x), this.parseFloat(y), al);
         }

         // cx and cy always position by the centre point (Align 1), whatever align says.
         if (element.b().d("cx")) {
            String x = element.a("cx", "0");
            String y = element.a("cy", "0");
            attach.a(this.parseFloat(x), this.parseFloat(y), 1);
         }

         if (element.b().d("ox")) {
            String x = element.a("ox", "0");
            String y = element.a("oy", "0");
            attach.d(this.parseFloat(x), this.parseFloat(y));
         }

         // The tag is only recorded here; the target actor is looked up later by resolveTags.
         if (element.b().d("tag")) {
            this.tags.a(attach, this.resolveText(element.a("tag", "")));
         }
      }

      String name1 = element.a("name", "");
      if (!StringUtils.b(name1)) {
         attach.a(this.resolveText(name1));
      }

      XmlReader.Element click = element.d("click");
      XmlReader.Element sound = element.d("sound");
      if (click != null) {
         attach.a(Touchable.enabled);
         // An absent sound child passes -1. A present one must hold an integer.
         attach.a(new XmlClickListener(this.resolveText(click.d()), this.listener, sound != null ? Integer.valueOf(sound.d()) : -1, this.screen, this));
      }

      // A null parent, as for resource and config children, leaves the actor unattached.
      if (parent != null) {
         parent.b(attach);
      }

      // Action and groupId are handled last, once name, size and position are in place.
      this.applyAction(element, attach);
      this.parseGroupId(element, attach);
   }

   /**
    * The action child must contain a <sequence>. parseAction returns null otherwise, and build
    * would then be called on null. The built action uses this layout and no context.
    */
   public void applyAction(XmlReader.Element it, Actor actor) {
      XmlReader.Element action = it.d("action");
      if (action != null && actor != null) {
         actor.a(this.parseAction(action, (Array)null).build(this, null, null));
      }

   }

   /**
    * Assigns target to the first listener field whose name equals name. If no field matches,
    * nothing happens.
    */
   public void setListenerField(Object target, String name) throws ReflectionException {
      com.badlogic.gdx.utils.b.e[] fields = ClassReflection.e(this.listener.getClass());

      for(int i = 0; i < fields.length; ++i) {
         if (fields[i].a().equals(name)) {
            fields[i].a(this.listener, target);
            break;
         }
      }

   }

   public void addVariable(XmlReader.Element element) {
      this.expressionParser.loadVariables(element);
   }

   /**
    * createActor sees every element first. The tags it does not know fall through it and are
    * dispatched below.
    */
   public void parseElement(XmlReader.Element element, Table parent, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      this.createActor(parent, element, loader);
      if (element.a().equals("table")) {
         Table table2 = this.parseTable(element, loader);
         // A table is attached unless parent="false", and attaching needs a non-null parent.
         if (Boolean.valueOf(element.a("parent", "true"))) {
            parent.b(table2);
         }
      } else if (element.a().equals("group")) {
         parent.b(this.parseGroup(element, loader));
      } else if (element.a().equals("var")) {
         this.addVariable(element);
      } else if (element.a().equals("actor")) {
         // parent must be a Group here. Tables qualify because they are Groups in scene2d.
         this.parseActorInGroup((Group)parent, element);
      } else if (element.a().equals("for")) {
         this.parseFor(element, parent, loader);
      } else if (element.a().equals("debug")) {
         this.parseDebug(element);
      } else if (element.a().equals("add")) {
         // With col=3, the first three <add> elements fill a row and the fourth starts a new one.
         // A nested table resets columns and column, and the outer count does not resume
         // afterwards.
         if (this.column == this.columns) {
            parent.b_();
            this.column = 0;
         }

         this.parseActorRef(parent, element);
         ++this.column;
      } else if (element.a().equals("if")) {
         this.parseIf(element, parent, loader);
      } else if (element.a().equals("execute")) {
         this.parseEvent(element);
      } else if (element.a().equals("action")) {
         this.actions.a(this.resolveText(element.a("name")), this.parseAction(element, (Array)null));
      } else if (element.a().equals("include")) {
         this.parseInclude(element, parent);
      }

      if (GameData.soundFlagA && element.a().equals("breakpoint")) {
         Gdx.app.log("XmlMiniUiLayout", "debug------------");
      }

   }

   /**
    * The actor and action are resolved now, so both must be declared before this element. An
    * action name that finds nothing leaves builder null.
    */
   private void parseEvent(XmlReader.Element element) {
      String eventName = element.a("name", "");
      String actorName = element.a("actor", "");
      String actionName = element.a("action", "");
      boolean event = element.a("event", true);
      ActionRunner runner = new ActionRunner();
      runner.tag = eventName;
      runner.label = actionName;
      runner.builder = this.findAction(actionName);
      runner.target = this.lookupActor(actorName);
      runner.animated = event;
      runner.delay = this.parseFloat(element.a("delay", "0"));
      this.actionEntries.a(runner);
   }

   /**
    * Each child name maps to a flag and its text to a boolean. Unknown names are ignored.
    */
   private void parseDebug(XmlReader.Element element) {
      for(int j = 0; j < element.c(); ++j) {
         String name = element.a(j).a();
         boolean value = Boolean.valueOf(element.a(j).d());
         if (StringUtils.a((CharSequence)name, (CharSequence)"all")) {
            GameData.debugLog = value;
            // all=false clears every flag and returns, ignoring any later children.
            if (!value) {
               GameData.flagF = false;
               GameData.soundFlagB = false;
               GameData.soundFlagD = false;
               GameData.soundFlagA = false;
               GameData.soundFlagE = false;
               GameData.soundFlagA = false;
               GameData.flagG = false;
               return;
            }
         } else if (StringUtils.a((CharSequence)name, (CharSequence)"level")) {
            GameData.soundFlagD = value;
         } else if (StringUtils.a((CharSequence)name, (CharSequence)"mode")) {
            GameData.soundFlagE = value;
         } else if (StringUtils.a((CharSequence)name, (CharSequence)"uilib")) {
            GameData.soundFlagA = value;
         } else if (StringUtils.a((CharSequence)name, (CharSequence)"animation")) {
            GameData.flagF = value;
         }
      }

   }

   // Builds the action tree of an element; stops at and returns the first <sequence>.
   private ActionBuilder parseAction(XmlReader.Element tag, Array<ActionBuilder> parent) {
      ActionBuilder result = null;

      int i;
      for(i = 0; i < tag.c(); ++i) {
         XmlReader.Element tagNode = tag.a(i);
         if (StringUtils.a((CharSequence)"sequence", (CharSequence)tagNode.a())) {
            SequentialBuilder sequentialAction = new SequentialBuilder();
            String actorName = tagNode.a("actor", "");
            if (!StringUtils.b(actorName)) {
               sequentialAction.target = this.lookupActor(actorName);
            }

            this.parseAction(tagNode, sequentialAction.getActions());
            if (parent != null) {
               parent.a(sequentialAction);
            }

            result = sequentialAction;
            break;
         }

         // Parallel and repeat recurse into their own lists. Only a <sequence> reaches the caller
         // as the result.
         if (StringUtils.a((CharSequence)"parallel", (CharSequence)tagNode.a())) {
            ParallelBuilder parallelAction = new ParallelBuilder();
            this.parseAction(tagNode, parallelAction.getActions());
            if (parent != null) {
               parent.a(parallelAction);
            }
         } else if (StringUtils.a((CharSequence)"repeat", (CharSequence)tagNode.a())) {
            RepeatBuilder r = new RepeatBuilder();
            // times is truncated and defaults to 0.
            r.setTimes((int)this.parseFloat(tagNode.a("times", "0")));
            this.parseAction(tagNode, r.getActions());
            if (parent != null) {
               parent.a(r);
            }
         } else if (StringUtils.a((CharSequence)"moveTo", (CharSequence)tagNode.a())) {
            ScaleBuilder m = new ScaleBuilder();
            m.setX(this.parseFloat(tagNode.a("x", "0")));
            m.setY(this.parseFloat(tagNode.a("y", "0")));
            m.setDuration(this.parseFloat(tagNode.a("time", "0")));
            m.setInterpolation(this.parseInterpolation(tagNode.a("interpolation", "Linear")));
            parent.a(m);
         } else if (StringUtils.a((CharSequence)"event", (CharSequence)tagNode.a())) {
            NamedActionBuilder r = new NamedActionBuilder();
            r.setName(tagNode.a("name"));
            parent.a(r);
         } else if (StringUtils.a((CharSequence)"delay", (CharSequence)tagNode.a())) {
            DelayBuilder r = new DelayBuilder();
            r.setDuration(this.parseFloat(tagNode.a("time", "0")));
            parent.a(r);
         } else if (StringUtils.a((CharSequence)"scale", (CharSequence)tagNode.a())) {
            ScaleToBuilder ss = new ScaleToBuilder();
            ss.setDuration(this.parseFloat(tagNode.a("time", "0")));
            ss.setX(this.parseFloat(tagNode.a("x", "0")));
            ss.setY(this.parseFloat(tagNode.a("y", "0")));
            ss.setInterpolation(this.parseInterpolation(tagNode.a("interpolation", "Linear")));
            parent.a(ss);
         } else if (StringUtils.a((CharSequence)"rotateTo", (CharSequence)tagNode.a())) {
            MoveByBuilder r = new MoveByBuilder();
            r.setDuration(this.parseFloat(tagNode.a("time", "0")));
            r.setRotation(this.parseFloat(tagNode.a("r", "0")));
            r.setInterpolation(this.parseInterpolation(tagNode.a("interpolation", "Linear")));
            parent.a(r);
         } else if (StringUtils.a((CharSequence)"alpha", (CharSequence)tagNode.a())) {
            MoveToBuilder alpha = new MoveToBuilder();
            alpha.setDuration(this.parseFloat(tagNode.a("time", "0")));
            alpha.setAlpha(this.parseFloat(tagNode.a("a", "0")));
            alpha.setInterpolation(this.parseInterpolation(tagNode.a("interpolation", "Linear")));
            parent.a(alpha);
         } else if (StringUtils.a((CharSequence)"visible", (CharSequence)tagNode.a())) {
            ToggleActionBuilder toggle = new ToggleActionBuilder();
            toggle.setVisible(Boolean.valueOf(tagNode.a("value", "true")));
            parent.a(toggle);
         } else if (StringUtils.a((CharSequence)"uishow", (CharSequence)tagNode.a())) {
            FlagActionProvider uishow = new FlagActionProvider();
            uishow.setShow(Boolean.valueOf(tagNode.a("value", "true")));
            parent.a(uishow);
         } else if (StringUtils.a((CharSequence)"sound", (CharSequence)tagNode.a())) {
            IndexedActionProvider sound = new IndexedActionProvider();
            sound.setSoundId(Integer.valueOf(tagNode.a("id", "-1")));
            parent.a(sound);
         } else if (StringUtils.a((CharSequence)"if", (CharSequence)tagNode.a()) && this.expressionParser.allEqual(tagNode)) {
            for(int j = 0; j < tagNode.c(); ++j) {
               this.parseAction(tagNode.a(j), parent);
            }
         }
      }

      return result;
   }

   private ActionBuilder findAction(String name) {
      if (!StringUtils.b((CharSequence)name, (CharSequence)"@action/")) {
         for(int i = 0; i < this.actions.c; ++i) {
            if (StringUtils.a((CharSequence)this.actions.a(i), name)) {
               return (ActionBuilder)this.actions.b(i);
            }
         }

         return null;
      } else {
         return Globals.ManagerHolder.dataCache.getAction(StringUtils.a(name, "@action/"));
      }
   }

   /**
    * Unknown names, including the "Linear" default used by callers, fall back to Interpolation.a.
    */
   private Interpolation parseInterpolation(String name) {
      Interpolation interpolation = Interpolation.a;
      if (name.equals("pow2In")) {
         interpolation = Interpolation.g_3;
      } else if (name.equals("pow2Out")) {
         interpolation = Interpolation.h;
      } else if (name.equals("sineIn")) {
         interpolation = Interpolation.w;
      } else if (name.equals("sineOut")) {
         interpolation = Interpolation.x;
      } else if (name.equals("exp10In")) {
         interpolation = Interpolation.z;
      } else if (name.equals("exp10Out")) {
         interpolation = Interpolation.A;
      } else if (name.equals("circleIn")) {
         interpolation = Interpolation.F;
      } else if (name.equals("circleOut")) {
         interpolation = Interpolation.G;
      } else if (name.equals("elasticIn")) {
         interpolation = Interpolation.I;
      } else if (name.equals("elasticOut")) {
         interpolation = Interpolation.J;
      } else if (name.equals("swingIn")) {
         interpolation = Interpolation.L;
      } else if (name.equals("swingOut")) {
         interpolation = Interpolation.M;
      } else if (name.equals("bounceIn")) {
         interpolation = Interpolation.O;
      } else if (name.equals("bounceOut")) {
         interpolation = Interpolation.P;
      }

      return interpolation;
   }

   /**
    * Only <actor> children are placed, and each must name an actor registered earlier. Other
    * children are ignored.
    */
   private Group parseGroup(XmlReader.Element tag, AssetCatalog loader) {
      Group group = new Group();
      group.a(this.resolveText(tag.a("name")));
      this.groups.a(group);

      for(int i = 0; i < tag.c(); ++i) {
         if (tag.a(i).a().equals("actor")) {
            this.parseActorInGroup(group, tag.a(i));
         }
      }

      return group;
   }

   private Table parseTable(XmlReader.Element element, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      String tableName = element.a("class", "");
      Table table;
      String img;
      float w;
      // CoverTable reads cw, cx, cy and ch and applies w and h only when either is positive.
      // Unlike plain tables, it does not set W and H.
      if (StringUtils.a((CharSequence)tableName, (CharSequence)"CoverTable")) {
         FrameLayout tableWrapper = new FrameLayout();
         table = tableWrapper;
         img = element.a("drawable", "");
         if (!StringUtils.b(img)) {
            tableWrapper.a(loader.getDrawable(img));
         }

         w = this.parseFloat(element.a("w", "0"));
         float h = this.parseFloat(element.a("h", "0"));
         if (w > 0.0F || h > 0.0F) {
            tableWrapper.c(w, h);
         }

         w = this.parseFloat(element.a("cw", "0"));
         tableWrapper.k(w);
         w = this.parseFloat(element.a("cy", "0"));
         tableWrapper.j(w);
         w = this.parseFloat(element.a("cx", "0"));
         tableWrapper.i(w);
         w = this.parseFloat(element.a("ch", "0"));
         tableWrapper.l(w);
      } else {
         table = new Table();
         img = element.a("drawable", "");
         if (!StringUtils.b(img)) {
            table.a(loader.getDrawable(this.getString(img, (Actor)null)));
         }

         float h = this.parseFloat(element.a("w", "0"));
         w = this.parseFloat(element.a("h", "0"));
         if (h > 0.0F || w > 0.0F) {
            table.c(h, w);
         }

         // Children of a plain table see W and H as its w and h attributes, which are 0 when
         // absent.
         this.setVariable("W", h);
         this.setVariable("H", w);
      }

      img = element.a("ninepatch", "");
      if (!StringUtils.b(img)) {
         table.a(loader.getNinePatch(img));
      }

      this.tables.a(table);
      this.actors.a(table);
      table.a(this.resolveText(element.a("name", "")));
      if (GameData.soundFlagA) {
         System.err.println("parseTable " + table.v());
      }

      table.a(this.parseFloat(element.a("x", "0")), this.parseFloat(element.a("y", "0")));
      if (!Boolean.valueOf(element.a("touch", "true"))) {
         table.a(Touchable.disabled);
      } else {
         table.a(Touchable.enabled);
      }

      // The culling area is 200 shorter than CH. For example, CH 1280 gives a height of 1080.
      if (element.a("culling", false)) {
         w = this.parseFloat("CW");
         float h = this.parseFloat("CH");
         table.a(new Rectangle(0.0F, 0.0F, w, h - 200.0F));
      }

      table.a(Boolean.valueOf(element.a("visible", "true")));
      // col is truncated. col=0 only ever breaks the row before the first <add>.
      this.columns = (int)this.parseFloat(element.a("col", "0"));
      this.column = 0;

      // Children are parsed after the table is registered, so they can refer to it by name.
      for(int k = 0; k < element.c(); ++k) {
         this.parseElement(element.a(k), table, loader);
      }

      this.parseGroupId(element, table);
      return table;
   }

   /**
    * A negative or missing groupId adds no entry. The groupName is resolved first.
    */
   public void parseGroupId(XmlReader.Element element, Actor actor) {
      int id = element.a("groupId", -1);
      String name = this.resolveText(element.a("groupName", ""));
      if (id >= 0) {
         this.groupIds.a(new ActionEntry(id, name, actor));
      }

      // Any transform attribute, true or false, triggers the halving step. Only Tables receive the
      // flag itself.
      if (element.b() != null && element.b().d("transform")) {
         actor.d(actor.k() / 2.0F, actor.l() / 2.0F);
         boolean transform = element.a("transform", false);
         if (actor instanceof Table) {
            ((Table)actor).c(transform);
         }
      }

   }

   /**
    * The children are re-parsed once per pass with var set to 0 through times-1; times=3 gives 0,
    * 1 and 2. A times of 0 or less parses nothing. var keeps its last value after the loop.
    */
   public void parseFor(XmlReader.Element element, Table parent, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      int times = (int)this.parseFloat(element.a("times", "1"));
      String var = this.resolveText(element.a("var", "fori"));

      for(int i = 0; i < times; ++i) {
         this.setVariable(var, (float)i);

         for(int j = 0; j < element.c(); ++j) {
            XmlReader.Element tag = element.a(j);
            this.parseElement(tag, parent, loader);
         }
      }

   }

   // Invokes each <method> child by reflection on the first target, or on the second one when setCell is false.
   public void applyMethods(Object object, Object parent, XmlReader.Element node) throws ReflectionException {
      for(int i = 0; i < node.c(); ++i) {
         XmlReader.Element tag = node.a(i);
         if (StringUtils.a((CharSequence)tag.a(), (CharSequence)"method")) {
            String name = this.resolveText(tag.a("name", ""));
            String type = this.resolveText(tag.a("type", ""));
            String value = this.resolveText(tag.a("value", ""));
            boolean onCell = Boolean.valueOf(tag.a("setCell", "true"));
            Object param = onCell ? object : parent;
            // Value conversion depends on type. A method is looked up on the runtime class with a
            // single parameter of that type. An empty type calls a no-argument method. An unknown
            // type is ignored.
            if (type.equals("float")) {
               ClassReflection.a(param.getClass(), name, float.class).a(param, Float.valueOf(Float.valueOf(value)));
            } else if (type.equals("drawable")) {
               ClassReflection.a(param.getClass(), name, Drawable.class).a(param, this.assetCatalog.getDrawable(value));
            } else if (type.equals("actor")) {
               // The named actor must already be registered, or null is passed.
               ClassReflection.a(param.getClass(), name, Actor.class).a(param, this.lookupActor(value));
            } else if (type.equals("boolean")) {
               ClassReflection.a(param.getClass(), name, boolean.class).a(param, Boolean.valueOf(Boolean.valueOf(value)));
            } else if (type.isEmpty()) {
               ClassReflection.a(param.getClass(), name).a(param);
            }
         }
      }

   }

   private void parseIf(XmlReader.Element element, Table table, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      boolean equal = this.expressionParser.allEqual(element);
      if (equal) {
         for(int i = 0; i < element.c(); ++i) {
            this.parseElement(element.a(i), table, loader);
         }
      }

   }

   /**
    * With a class attribute, a new actor is created, named and registered before its <method>
    * children run. Without one, the named actor must already exist. Either way the actor is added
    * to table, and <method> children target the object returned by the add call unless setCell is
    * false.
    */
   public void parseActorRef(Table table, XmlReader.Element child) throws ReflectionException, IllegalAccessException, InstantiationException {
      String className = this.resolveText(child.a("class", ""));
      if (!StringUtils.a(className)) {
         Object actor = ClassReflection.a(className).newInstance();
         Actor t = (Actor)actor;
         t.a(this.resolveText(child.a("name")));
         String click = child.a("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.a("soundid", "-1"));
            t.a(Touchable.enabled);
            t.a(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         this.registerActor(t);
         this.applyMethods(table.c((Actor)actor), actor, child);
      } else {
         Actor actor = this.lookupActor(this.resolveText(child.a("name")));
         if (actor == null) {
            System.err.println(this.resolveText(child.a("name")));
         }

         actor.a(Boolean.valueOf(child.a("visible", "true")));
         String click = child.a("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.a("soundid", "-1"));
            actor.a(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         // w and h default to -1 and apply only when both are 0 or more. A w given alone leaves
         // the size unchanged.
         float w = this.getVariableFor(child.a("w", "-1"), actor);
         float h = this.getVariableFor(child.a("h", "-1"), actor);
         if (w >= 0.0F && h >= 0.0F) {
            actor.c(w, h);
         }

         actor.d(actor.k() / 2.0F, actor.l() / 2.0F);
         actor.f(this.parseFloat(child.a("scalex", "1")));
         this.applyMethods(table.c(actor), actor, child);
      }

   }

   /**
    * A missing actor only prints its name and is skipped. W and H are set from the actor before x
    * and y are evaluated. The touch attribute can only disable touch here.
    */
   public void parseActorInGroup(Group group, XmlReader.Element child) {
      Actor actor = this.lookupActor(this.resolveText(child.a("name", "")));
      if (actor == null) {
         System.err.println(this.resolveText(child.a("name", "")));
      } else {
         if (GameData.soundFlagA) {
            System.err.println(this.resolveText(child.a("name", "")));
         }

         float w = this.getVariableFor(child.a("w", "-1"), actor);
         float h = this.getVariableFor(child.a("h", "-1"), actor);
         if (w >= 0.0F && h >= 0.0F) {
            actor.c(w, h);
         }

         this.setVariable("W", actor.k());
         this.setVariable("H", actor.l());
         actor.a(this.getVariableFor(child.a("x", "0"), actor), this.getVariableFor(child.a("y", "0"), actor));
         actor.a(Boolean.valueOf(child.a("visible", "true")));
         String click = child.a("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.a("soundid", "-1"));
            actor.a(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         if (!Boolean.valueOf(child.a("touch", "true"))) {
            actor.a(Touchable.disabled);
         }

         actor.d(actor.k() / 2.0F, actor.l() / 2.0F);
         actor.f(this.parseFloat(child.a("scalex", "1")));
         group.b(actor);
      }

   }

   /**
    * Like the other finders, this returns the first name match or null.
    */
   public TaggedLabel findImageButton(String name) {
      TaggedLabel result = null;

      for(int i = 0; i < this.imageButtons.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.imageButtons.a(i).v())) {
            result = this.imageButtons.a(i);
            break;
         }
      }

      return result;
   }

   public ActorList findImage(String name) {
      ActorList result = null;

      for(int i = 0; i < this.images.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.images.a(i).v())) {
            result = this.images.a(i);
            break;
         }
      }

      return result;
   }

   public DialogTable findFont(String name) {
      DialogTable result = null;

      for(int i = 0; i < this.fonts.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.fonts.a(i).v())) {
            result = this.fonts.a(i);
            break;
         }
      }

      return result;
   }

   public Slider findSlider(String name) {
      Slider result = null;

      for(int i = 0; i < this.sliders.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.sliders.a(i).v())) {
            result = this.sliders.a(i);
            break;
         }
      }

      return result;
   }

   /**
    * Actors without a name are skipped.
    */
   private Actor lookupActor(String name) {
      Actor result = null;

      for(int i = 0; i < this.actors.b; ++i) {
         if (this.actors.a(i).v() != null && this.actors.a(i).v().equals(name)) {
            result = this.actors.a(i);
            break;
         }
      }

      return result;
   }

   public Table findTable(String name) {
      Table result = null;

      for(int i = 0; i < this.tables.b; ++i) {
         if (this.tables.a(i).v().equals(name)) {
            result = this.tables.a(i);
            break;
         }
      }

      return result;
   }

   public XmlMiniUiLayout runAction(String name) {
      return this.executeAction(name, (ActionContext)null);
   }

   /**
    * Attaches listener to every runner with this event name. With no match, nothing happens.
    */
   public void triggerAction(String name, ActionCallback listener) {
      for(int i = 0; i < this.actionEntries.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.actionEntries.a(i).tag)) {
            this.actionEntries.a(i).setListener(listener);
         }
      }

   }

   /**
    * Runs every runner tagged name in declaration order and returns this for chaining.
    */
   public XmlMiniUiLayout executeAction(String name, ActionContext context) {
      if (GameData.soundFlagA) {
         Gdx.app.log("\nXmlMiniUiLayout---------- ", "execute begin tableName=[ " + this.v() + "] actionName= [" + name + "]");
      }

      for(int i = 0; i < this.actionEntries.b; ++i) {
         if (StringUtils.a((CharSequence)name, (CharSequence)this.actionEntries.a(i).tag)) {
            this.actionEntries.a(i).run2(this, context);
            if (GameData.soundFlagA) {
               Gdx.app.log("XmlMiniUiLayout action= ", this.actionEntries.a(i).label);
            }
         }
      }

      return this;
   }

   public XmlMiniUiLayout.ScreenState getState() {
      return this.state;
   }

   public void showScreen() {
      this.a(true);
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
   }

   public void hideScreen() {
      this.a(false);
      this.state = XmlMiniUiLayout.ScreenState.HIDE;
   }

   public void markPaused() {
      this.state = XmlMiniUiLayout.ScreenState.PAUSE;
   }

   public void markResumed() {
      this.state = XmlMiniUiLayout.ScreenState.RESUME;
   }

   /**
    * listener must be set by load before any lifecycle method, since each one notifies it.
    */
   public void init() {
      this.executeAction("init", (ActionContext)null);
      this.listener.onInit(this);
   }

   public void pause() {
      this.pauseWith((ActionContext)null);
   }

   public void pauseWith(ActionContext context) {
      this.executeAction("pause", context);
      this.markPaused();
      this.listener.onPause(this);
   }

   public void resume() {
      this.resumeWith((ActionContext)null);
   }

   public void resumeWith(ActionContext context) {
      this.executeAction("resume", context);
      this.markResumed();
      this.listener.onResume(this);
   }

   public void show() {
      this.showWith((ActionContext)null);
   }

   /**
    * Unlike showScreen, this path runs the "show" runners and notifies the listener.
    */
   public void showWith(ActionContext context) {
      this.executeAction("show", context);
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.listener.onShow(this);
   }

   public void hide() {
      this.hideWith((ActionContext)null);
   }

   public void hideWith(ActionContext context) {
      // Repeated hides are ignored until the state leaves HIDE, so onHide fires once per hide.
      if (this.state != XmlMiniUiLayout.ScreenState.HIDE) {
         this.executeAction("hide", context);
         this.state = XmlMiniUiLayout.ScreenState.HIDE;
         this.listener.onHide(this);
      }

   }

   /**
    * Only affects entries whose name passes the StringUtils test. Named entries are left to
    * setGroupRange.
    */
   public XmlMiniUiLayout setActiveGroup(int aGroup) {
      this.activeGroup = aGroup;

      for(int i = 0; i < this.groupIds.b; ++i) {
         ActionEntry entry = this.groupIds.a(i);
         if (StringUtils.b(entry.getName())) {
            entry.getBuilder().a(entry.getId() == aGroup);
         }
      }

      return this;
   }

   /**
    * The range is inclusive: start=2 and end=4 enable ids 2, 3 and 4 and disable the rest of that
    * name.
    */
   public void setGroupRange(String name, int start, int end) {
      this.activeGroup = start;

      for(int i = 0; i < this.groupIds.b; ++i) {
         ActionEntry entry = this.groupIds.a(i);
         if (StringUtils.a((CharSequence)entry.getName(), (CharSequence)name)) {
            entry.getBuilder().a(entry.getId() >= start && entry.getId() <= end);
         }
      }

   }

   public void setVariable(String key, float value) {
      this.expressionParser.setVariable(key, value);
   }

   private float getVariableFor(String name, Actor actor) {
      return this.expressionParser.evaluate(name, actor);
   }

   public float parseFloat(String string) {
      return this.expressionParser.evaluate(string, (Actor)null);
   }

   public float getFloatVar(String parent) {
      return this.expressionParser.evaluate(parent);
   }

   /**
    * The result is truncated toward zero, so 3.9 becomes 3.
    */
   public int getInt(String text) {
      return (int)this.expressionParser.evaluateExpression(text, null);
   }

   public float getFloat(String text) {
      return this.expressionParser.evaluateExpression(text, null);
   }

   private String getString(String str, Actor actor) {
      return this.expressionParser.resolveText(str, actor);
   }

   public String resolveText(String str) {
      return this.expressionParser.resolveText(str);
   }

   public void setScreen(StageScreen _screen) {
      this.screen = _screen;
   }

   /**
    * PAUSE and RESUME are set only by markPaused and markResumed. show and hide move between SHOW
    * and HIDE.
    */
   public static enum ScreenState {
      SHOW,
      HIDE,
      PAUSE,
      RESUME
   }
}
