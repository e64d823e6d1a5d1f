/*
 * Turns XML layout files into a scene2d widget tree inside this Table, with name lookups, reusable
 * actions and lifecycle hooks. load stores the listener and asset catalog, then parseFile walks
 * the root's children in document order. parseElement passes each element to createActor for
 * widget tags, then handles structural tags such as table, group, add, for, if and include,
 * recursing into nested tables. Named actors go into actors and typed lists that the find methods,
 * <add>, <actor> and tag references search. A shared ExpressionParser keeps variables such as W, H
 * and loop counters for later attributes, and executeAction fires <execute> runners before each
 * LayoutListener call.
 */
package com.my.ui.core.tool.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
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
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.async.ThreadUtils;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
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
 * Acts both as the root container that top-level elements are added to and as the registry that
 * later lookups, actions and lifecycle calls work against. One instance can load several files
 * through <include>, and all of them share the same lists and variables.
 */
public class XmlMiniUiLayout extends Table {
   private static long timestamp = 0L;
   /**
    * Holds every actor that passed registerActor with a non-blank name, plus every parsed table
    * and ThreeStarTable. lookupActor scans it from the front, so when two actors share a name, the
    * one registered first is returned.
    */
   private Array<Actor> actors = new Array();
   /**
    * Named TaggedLabel instances, which createActor builds for <ImageButton> elements.
    * findImageButton searches this list.
    */
   private Array<TaggedLabel> imageButtons = new Array();
   private Array<DigitDisplay> digitDisplays = new Array();
   private Array<DialogTable> dialogTables = new Array();
   /**
    * Named ActorList instances built for <Image> elements. findImage searches this list.
    */
   private Array<ActorList> images = new Array();
   /**
    * Named ShaderLabel instances built for <Label> or <Lable> elements.
    */
   private Array<ShaderLabel> labels = new Array();
   private Array<Slider> sliders = new Array();
   /**
    * Filled by <model> elements whether or not they are named, and emptied by clearLayout.
    */
   private Array<ModelActor> models = new Array();
   /**
    * Named action trees from <actions> children and top-level or nested <action> elements.
    * ArrayMap.put replaces the value of an existing key, so a later action with the same name
    * overwrites the earlier one for any runner created afterwards.
    */
   private ArrayMap<String, ActionBuilder> actions = new ArrayMap();
   /**
    * One runner per <execute> element, in document order. executeAction runs every runner whose
    * eventName matches the requested name.
    */
   private Array<ActionRunner> runners = new Array();
   /**
    * Searched by findTable. It holds plain and CoverTable tables from parseTable and
    * ThreeStarTable groups, including tables built with parent="false" that are not attached
    * anywhere.
    */
   private Array<Table> tables = new Array();
   private Array<Group> groups = new Array();
   /**
    * Maps an actor to the name found in its tag attribute. applyAttributes fills it, and
    * resolveTags at the end of each parseFile swaps each name for the actor and empties the map.
    * Because of this, a tag can point at an actor declared later in the same file.
    */
   private ArrayMap<Actor, String> tags = new ArrayMap();
   /**
    * One entry per element that carries a groupId of 0 or more. setMode and setGroupRange
    * switch these entries.
    */
   private Array<ActionEntry> groupEntries = new Array();
   /**
    * Shader programs declared by <Shader> elements. A <Label> can only use one through its
    * <shader> child if the <Shader> appears earlier. clearLayout disposes each of them.
    */
   private Array<NameHolder> shaders = new Array();
   /**
    * Receives injected actors, click callbacks and lifecycle calls. init, pauseWith, resumeWith,
    * showWith and hideWith dereference it, so load must have set it first.
    */
   private LayoutListener listener;
   private AssetCatalog assetCatalog;
   /**
    * Shared by every file this layout parses. Variables set by var, for, W and H stay visible to
    * everything parsed after them until clearLayout.
    */
   private ExpressionParser expressionParser = new ExpressionParser();
   private XmlMiniUiLayout.ScreenState state;
   /**
    * Captured by each XmlClickListener when it is created, so setScreen has to be called before
    * load for the click handlers to receive it.
    */
   private StageScreen screen;
   /**
    * Multiplies button images, slider and progress drawables, digit displays and Image sizes. The
    * default of 1 leaves assets at their own size.
    */
   private float scale;
   /**
    * This is -1 until setMode or setGroupRange assigns a value.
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
    * scale feeds every getScaledDrawable and getDigitDisplay call and the Image size step in
    * createActor, so it must be set before load.
    */
   public XmlMiniUiLayout(float scale) {
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.scale = 1.0F;
      this.activeGroup = -1;
      this.columns = 0;
      this.column = 0;
      this.scale = scale;
   }

   /**
    * A name given here takes precedence, because parseFile adopts the root element's name only
    * while this table's name is blank.
    */
   public XmlMiniUiLayout(String resName) {
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.scale = 1.0F;
      this.activeGroup = -1;
      this.columns = 0;
      this.column = 0;
      this.setName(resName);
   }

   /**
    * Resets only the bookkeeping: lookup lists, actions, runners, group entries, pending tags and
    * parser variables. Children already added to this table or its sub-tables stay in the scene
    * graph, and listener, scale, screen and state keep their values.
    */
   public void clearLayout() {
      this.actors.clear();
      this.imageButtons.clear();
      this.labels.clear();
      this.images.clear();
      this.digitDisplays.clear();
      this.models.clear();
      this.sliders.clear();
      this.actions.clear();
      this.tables.clear();
      this.groups.clear();
      this.dialogTables.clear();
      this.tags.clear();
      this.groupEntries.clear();
      this.expressionParser.clear();
      this.runners.clear();

      // ShaderProgram holds GPU resources, so each program is disposed before the list is emptied.
      // Dropping the references alone would not release those resources.
      for(int n = 0; n < this.shaders.size; ++n) {
         this.shaders.get(n).dispose();
      }

      this.shaders.clear();
   }

   /**
    * Sets listener and catalog before parsing because inject, click, applyMethods drawables and
    * <include> read them while parsing.
    */
   public void load(String path, AssetCatalog loader, LayoutListener listener) {
      this.listener = listener;
      this.assetCatalog = loader;
      this.parseFile(path, loader, this);
      if (GameData.debugUi) {
         // This debug pass runs only after the whole tree exists, so it sees every nested table.
         this.logTextureSwitches(this, path);
      }

      // Gives other threads a chance to run once the layout is built.
      ThreadUtils.yield();
   }

   /**
    * Children of the root are handled in document order, so variables, arrays, shaders and actions
    * are only visible to the elements after them. Any exception ends the parse of this file and is
    * printed. The remaining elements are skipped and resolveTags does not run.
    */
   private void parseFile(String path, AssetCatalog loader, Table parent) {
      if (GameData.debugUi) {
         System.err.println("\n\n" + path + " parse begin! ");
      }

      // The path is resolved as an internal (packaged asset) file.
      FileHandle file = Gdx.files.internal(path);
      XmlReader parser = new XmlReader();

      try {
         XmlReader.Element root = parser.parse(file);
         String name = root.getAttribute("name", "");
         // The root's name attribute only names this layout if no name was given through the
         // constructor or an earlier file.
         if (StringUtils.isBlank(this.getName()) && !StringUtils.isBlank(name)) {
            this.setName(name);
         }

         // Each root child is first matched against the four special tags and then also passed to
         // parseElement with parent as its container.
         for(int i = 0; i < root.getChildCount(); ++i) {
            XmlReader.Element child = root.getChild(i);
            int j;
            if (child.getName().equals("array")) {
               this.expressionParser.loadArray(child);
            } else if (child.getName().equals("resource")) {
               // Resource children get a null parent, so they are created, named and registered
               // but not attached. They are later placed by name through <add> or <actor>.
               for(j = 0; j < child.getChildCount(); ++j) {
                  this.parseElement(child.getChild(j), null, loader);
               }
            } else if (child.getName().equals("actions")) {
               for(j = 0; j < child.getChildCount(); ++j) {
                  XmlReader.Element action = child.getChild(j);
                  // The name attribute is required here, because getAttribute without a default
                  // throws when it is missing, and that ends the parse.
                  this.actions.put(this.resolveText(action.getAttribute("name")), this.parseAction(action, null));
               }
            } else if (child.getName().equals("config")) {
               // A <config> element must contain a <package> child. Otherwise getChildByName
               // returns null, the exception is caught below, and the rest of the file is skipped.
               Globals.packageName = child.getChildByName("package").getText();

               for(j = 0; j < child.getChildCount(); ++j) {
                  this.parseElement(child.getChild(j), null, loader);
               }
            }

            // For array, resource, actions and config, neither createActor nor parseElement has a
            // matching branch, so this second pass adds nothing for them.
            this.parseElement(child, parent, loader);
         }

         // Runs after every element is parsed, so tag targets declared anywhere in the file are
         // already registered.
         this.resolveTags();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * The element's text is the path of another layout file. It is parsed into the same registries,
    * variables and parent. Its own resolveTags runs when it ends, which also resolves, with the
    * actors known at that moment, any tags still pending from the including file.
    */
   public void parseInclude(XmlReader.Element element, Table parent) {
      this.parseFile(element.getText(), this.assetCatalog, parent);
   }

   /**
    * Returns the texture behind a nine-patch or texture-region drawable. A null drawable throws
    * with title, which callers pass as the actor's name. Any other drawable type fails on the
    * cast.
    */
   private Texture textureOf(Drawable drawable, String title) {
      if (drawable == null) {
         throw new RuntimeException(title);
      } else {
         Texture texture;
         if (drawable instanceof NinePatchDrawable) {
            texture = ((NinePatchDrawable)drawable).getPatch().getTexture();
         } else {
            TextureRegionDrawable regionDrawable = (TextureRegionDrawable)drawable;
            if (regionDrawable == null) {
               System.err.println();
            }

            texture = regionDrawable.getRegion().getTexture();
         }

         return texture;
      }
   }

   /**
    * A debug helper that walks the children of table in draw order and prints a line each time a
    * child's texture differs from the previous textured child's. It recurses into nested tables,
    * labelling them with " into " appended to the title. For example, Image on atlas A, Label on
    * font B, Image on atlas A prints two switches.
    */
   private void logTextureSwitches(Table table, String title) {
      System.out.println("outPerformce ++++++ " + title);
      SnapshotArray<Actor> children = table.getChildren();
      int num = children.size;
      Texture lastTexture = null;

      for(int i = 0; i < num; ++i) {
         Actor actor = children.get(i);
         Texture texture = null;
         if (actor instanceof Image) {
            texture = this.textureOf(((Image)actor).getDrawable(), actor.getName());
         }

         if (actor instanceof Label) {
            // A label counts through the texture of its font's region.
            texture = ((Label)actor).getStyle().font.getRegion().getTexture();
         }

         if (actor instanceof ImageButton) {
            // For an ImageButton, only the up image is inspected, and it must be a texture-region
            // drawable.
            TextureRegionDrawable imageUp = (TextureRegionDrawable)((ImageButton)actor).getStyle().imageUp;
            if (imageUp == null) {
               System.err.println();
            }

            texture = imageUp.getRegion().getTexture();
         } else if (actor instanceof Table) {
            if (((Table)actor).getBackground() != null) {
               texture = this.textureOf(((Table)actor).getBackground(), actor.getName());
            }

            // Nested tables are logged in their own pass with a fresh lastTexture, so a switch at
            // the boundary between parent and child is not reported.
            this.logTextureSwitches((Table)actor, title + " into ");
         }

         // The first textured child seeds the comparison, so no switch is printed for it. Children
         // without a texture leave lastTexture unchanged.
         if (lastTexture == null) {
            lastTexture = texture;
         }

         // Textures are compared by hashCode.
         if (texture != null && lastTexture != null && lastTexture.hashCode() != texture.hashCode()) {
            System.out.println("------- texture.switch ---- name --- " + actor.toString() + "   " + actor.getName());
            lastTexture = texture;
         }
      }

   }

   /**
    * Chooses what to build from the tag name alone. Tags matching no branch do nothing, which is
    * why parseElement can call this for every element before its own checks.
    */
   public void createActor(Table parent, XmlReader.Element element, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      String tagName = element.getName();
      if (StringUtils.contains(tagName, ".")) {
         // A tag containing a dot is treated as a class name and instantiated through reflection
         // with its no-argument constructor. It is configured only by its <method> children and
         // named from a required <name> child; it is neither registered nor given a parent here.
         Actor actor = (Actor)ClassReflection.forName(tagName).newInstance();
         this.applyMethods(actor, null, element);
         actor.setName(this.resolveText(element.getChildByName("name").getText()));
      } else if (StringUtils.equals(tagName, "model")) {
         // The class comes from a required <class> child, and the instance must be a ModelActor.
         // It is collected in models whether or not it has a name.
         ModelActor modelActor = (ModelActor)ClassReflection.forName(element.getChildByName("class").getText()).newInstance();
         this.applyMethods(modelActor, null, element);
         this.models.add(modelActor);
         modelActor.setName(this.resolveText(element.getChildByName("name").getText()));
      } else if (StringUtils.equals(tagName, "Shader")) {
         // The vertex and fragment sources come from the <vert> and <frag> children as internal
         // files. The program is looked up later by the text of <name>.
         NameHolder shader = new NameHolder(Gdx.files.internal(element.getChildByName("vert").getText()), Gdx.files.internal(element.getChildByName("frag").getText()));
         shader.setName(element.getChildByName("name").getText());
         this.shaders.add(shader);
      } else if (StringUtils.equals(tagName, "Lable") || StringUtils.equals(tagName, "Label")) {
         // The misspelled tag "Lable" is accepted as well as "Label". Only "Lable" is searched for
         // when nested inside an <ImageButton>.
         Label.LabelStyle labelStyle = new Label.LabelStyle();
         if (element.getChildByName("font") != null) {
            labelStyle.font = loader.getBitmapFont(element.getChildByName("font").getText());
         }

         // Checked after <font>, so when both are present the font from createBitmapFont replaces
         // the one from getBitmapFont.
         if (element.getChildByName("font2") != null) {
            labelStyle.font = loader.createBitmapFont(element.getChildByName("font2").getText());
         }

         ShaderLabel label = new ShaderLabel("label", labelStyle);
         XmlReader.Element drawableNode = element.getChildByName("drawable");
         if (drawableNode != null) {
            labelStyle.background = loader.getDrawable(drawableNode.getText());
         }

         XmlReader.Element node = element.getChildByName("color");
         if (node != null) {
            labelStyle.fontColor = Color.valueOf(node.getText());
         }

         node = element.getChildByName("width");
         if (node != null) {
            // Width is read with Integer.valueOf, so it must be a plain integer. Expressions are
            // not evaluated here, unlike scale and id.
            label.setWidth(Integer.valueOf(node.getText()));
         }

         node = element.getChildByName("shader");
         if (node != null) {
            // findShader returns null for an unknown name.
            label.setShader(this.findShader(node.getText()));
         }

         // Any other text keeps the default alignment.
         node = element.getChildByName("align");
         if (node != null) {
            if (node.getText().equals("center")) {
               label.setAlignment(Align.center);
            }

            if (node.getText().equals("right")) {
               label.setAlignment(Align.right);
            }
         }

         node = element.getChildByName("text");
         if (node != null) {
            label.setText(this.resolveText(node.getText()));
         }

         node = element.getChildByName("scale");
         if (node != null) {
            label.setFontScale(this.parseFloat(node.getText()));
         }

         node = element.getChildByName("id");
         if (node != null) {
            // The id goes through the expression parser and is then truncated toward zero. For
            // example, "2.7" becomes 2.
            label.setIndex((int)this.parseFloat(node.getText()));
         }

         // applyAttributes runs before registerActor because it sets the name from <name> or the
         // name attribute, and registerActor ignores actors whose name is still blank.
         this.applyAttributes(parent, element, label);
         this.registerActor(label);
      } else if (StringUtils.equals(tagName, "ProgressBarActor")) {
         // max defaults to 100 and sets the timer's maximum. This actor is not passed to
         // registerActor, so name lookups do not find it. It is reached through its parent, inject
         // or its tag.
         int max = element.getIntAttribute("max", 100);
         SliderActor progressBar = new SliderActor();
         progressBar.setBackground(this.getDrawable(element, "background", loader));
         // The knob comes from the knob attribute through getScaledDrawable, or is null when that
         // attribute is blank. It has to be a texture-region drawable to pass the cast.
         progressBar.setKnob((TextureRegionDrawable)this.getDrawable(element, "knob", loader));
         // offx and offy are read without a default, so XmlReader throws when either attribute is
         // missing.
         progressBar.setOffsetX(element.getFloatAttribute("offx"));
         progressBar.setOffsetY(element.getFloatAttribute("offy"));
         CountdownTimer timer = new CountdownTimer();
         timer.setMaxValue(max);
         progressBar.setTimer(timer);
         this.applyAttributes(parent, element, progressBar);
      } else if (StringUtils.equals(tagName, "Image")) {
         XmlReader.Element nineNode = element.getChildByName("nine");
         XmlReader.Element cornerNode = element.getChildByName("corner");
         Drawable nineDrawable = null;
         if (nineNode != null) {
            // A <nine> child needs a <corner> child holding a plain integer, or the parse of this
            // file stops.
            nineDrawable = loader.getNineDrawable(this.resolveText(nineNode.getText()), Integer.valueOf(cornerNode.getText()));
         }

         XmlReader.Element drawableNode = element.getChildByName("drawable");
         Drawable drawable = null;
         if (drawableNode != null) {
            drawable = loader.getDrawable(this.resolveText(drawableNode.getText()));
         }

         XmlReader.Element ninePatchNode = element.getChildByName("ninepatch");
         Drawable ninePatch = null;
         if (ninePatchNode != null) {
            ninePatch = loader.getNinePatch(this.resolveText(ninePatchNode.getText()));
         }

         XmlReader.Element drawable2Node = element.getChildByName("drawable2");
         Drawable drawable2 = null;
         if (drawable2Node != null) {
            drawable2 = loader.getAltDrawable(this.resolveText(drawable2Node.getText()));
         }

         // Only one source becomes the base drawable, by priority drawable2, then ninepatch, then
         // drawable, then nine. For example, an element with both <drawable> and <ninepatch> uses
         // the nine-patch.
         ActorList image = new ActorList(drawable2 == null ? (ninePatch == null ? (drawable == null ? nineDrawable : drawable) : ninePatch) : drawable2);
         Array<XmlReader.Element> states = element.getChildrenByName("state");

         // Each <state> child appends one more drawable, in document order, after the base one.
         for(int s = 0; s < states.size; ++s) {
            image.addDrawable(loader.getDrawable(this.resolveText(states.get(s).getText())));
         }

         XmlReader.Element widthNode = element.getChildByName("width");
         XmlReader.Element heightNode = element.getChildByName("height");
         XmlReader.Element xNode = element.getChildByName("x");
         XmlReader.Element yNode = element.getChildByName("y");
         // Size and position are applied only when both coordinates are present. A lone <width> or
         // <x> is ignored in this step.
         if (widthNode != null && heightNode != null) {
            image.setSize(this.parseFloat(widthNode.getText()), this.parseFloat(heightNode.getText()));
         }

         if (xNode != null && yNode != null) {
            image.setPosition(this.parseFloat(xNode.getText()), this.parseFloat(yNode.getText()));
         }

         XmlReader.Element idNode = element.getChildByName("id");
         if (idNode != null) {
            image.setIndex((int)this.parseFloat(idNode.getText()));
         }

         XmlReader.Element colorNode = element.getChildByName("color");
         if (colorNode != null) {
            image.setColor(Color.valueOf(colorNode.getText()));
         }

         // Multiplies the current size by scale. For example, a 64x32 size at scale 1.5 becomes
         // 96x48. applyAttributes runs next and sets width or height again from <width>, <height>,
         // w or h when those are present.
         image.setSize(image.getWidth() * this.scale, image.getHeight() * this.scale);
         this.applyAttributes(parent, element, image);
         this.registerActor(image);
      } else if (StringUtils.equals(tagName, "ImageButton")) {
         // Each present button state is loaded through getScaledDrawable with this layout's scale.
         // Missing states stay null in the style.
         ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
         XmlReader.Element node = element.getChildByName("imageUp");
         if (node != null) {
            style.imageUp = loader.getScaledDrawable(this.resolveText(node.getText()), this.scale);
         }

         node = element.getChildByName("imageDown");
         if (node != null) {
            style.imageDown = loader.getScaledDrawable(this.resolveText(node.getText()), this.scale);
         }

         node = element.getChildByName("imageOver");
         if (node != null) {
            style.imageOver = loader.getScaledDrawable(this.resolveText(node.getText()), this.scale);
         }

         node = element.getChildByName("imageChecked");
         if (node != null) {
            style.imageChecked = loader.getScaledDrawable(this.resolveText(node.getText()), this.scale);
         }

         node = element.getChildByName("imageDisabled");
         if (node != null) {
            style.imageDisabled = loader.getScaledDrawable(this.resolveText(node.getText()), this.scale);
         }

         TaggedLabel button = new TaggedLabel(style);
         node = element.getChildByName("drawable");
         if (node != null) {
            // A blank <drawable> adds an empty Image, and a named one adds the catalog's image.
            // Either way the button gets a child named "drawable".
            if (StringUtils.isBlank(node.getText())) {
               Image image = new Image();
               image.setName("drawable");
               button.add(image);
            } else {
               Image image = loader.getImage(this.resolveText(node.getText()));
               image.setName("drawable");
               button.add(image);
            }
         }

         node = element.getChildByName("text");
         if (node != null) {
            // The text names a label that must already be registered, so the label has to appear
            // earlier in the document.
            button.add((Label)this.lookupActor(node.getText()));
         }

         node = element.getChildByName("transform");
         if (node != null) {
            button.setTransform(Boolean.valueOf(node.getText()));
         }

         node = element.getChildByName("degress");
         if (node != null) {
            // Rotation only shows on a transformed group, so a <degress> child turns transform on.
            // Its text is resolved and then read as a plain float.
            button.setTransform(true);
            button.setRotation(Float.valueOf(this.resolveText(node.getText())));
         }

         node = element.getChildByName("scale");
         if (node != null) {
            button.setScale(this.parseFloat(node.getText()));
         }

         node = element.getChildByName("id");
         if (node != null) {
            button.setIndex((int)this.parseFloat(node.getText()));
         }

         this.applyAttributes(parent, element, button);
         // The origin is set after applyAttributes so that it uses the final size, which makes
         // scale and rotation pivot on the button's centre.
         button.setOrigin(button.getWidth() / 2.0F, button.getHeight() / 2.0F);
         Array<XmlReader.Element> children;
         // Nested children are built with the button as parent in three passes: all Lable
         // children, then all ImageButton children, then all Image children, whatever their order
         // in the document.
         if (element.getChildByName("Lable") != null) {
            children = element.getChildrenByName("Lable");

            for(int k = 0; k < children.size; ++k) {
               this.createActor(button, children.get(k), loader);
            }
         }

         if (element.getChildByName("ImageButton") != null) {
            children = element.getChildrenByName("ImageButton");

            for(int k = 0; k < children.size; ++k) {
               this.createActor(button, children.get(k), loader);
            }
         }

         if (element.getChildByName("Image") != null) {
            children = element.getChildrenByName("Image");

            for(int k = 0; k < children.size; ++k) {
               this.createActor(button, children.get(k), loader);
            }
         }

         // Registered after its nested children, so those children precede the button in actors.
         this.registerActor(button);
      } else if (StringUtils.equals(tagName, "Slider")) {
         Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
         sliderStyle.background = this.getDrawable(element, "background", loader);
         sliderStyle.knob = this.getDrawable(element, "knob", loader);
         // min, max and step default to 0, and vertical defaults to false. Both drawables come
         // from attributes, not child elements.
         Slider slider = new Slider(element.getFloatAttribute("min", 0.0F), element.getFloatAttribute("max", 0.0F), element.getFloatAttribute("step", 0.0F), element.getBooleanAttribute("vertical", false), sliderStyle);
         this.applyAttributes(parent, element, slider);
         this.registerActor(slider);
      } else if (StringUtils.equals(tagName, "AnimationActor")) {
         String animationName = element.getAttribute("animation", "");
         // The effect is found in the global widget registry by the animation attribute. It is
         // empty when that attribute is absent.
         Effect effect = Globals.ScreenHolder.widgetRegistry.find(animationName);
         StageWidget animationActor = new StageWidget();
         animationActor.setWidget(effect);
         this.applyAttributes(parent, element, animationActor);
         this.registerActor(animationActor);
      } else if (StringUtils.equals(tagName, "ActorFont")) {
         NumberLabel numberLabel = loader.getSpriteFont(this.resolveText(element.getAttribute("spritefont", "")));
         // type defaults to "V_SHOW" and is converted by Alignment.fromString. The number is drawn
         // through a DialogTable wrapper, and that wrapper is what gets attributes and
         // registration.
         String type = element.getAttribute("type", "V_SHOW");
         numberLabel.setIcon(this.getRegion(element, "prefix", loader));
         numberLabel.setAlign(Alignment.fromString(type));
         numberLabel.setValue(element.getIntAttribute("number", 0));
         DialogTable dialogTable = new DialogTable(numberLabel);
         this.applyAttributes(parent, element, dialogTable);
         this.registerActor(dialogTable);
      } else if (StringUtils.equals(tagName, "ActorSprintFont")) {
         // Requires a <getSpriteFont2> child naming the digit font. The display is created at this
         // layout's scale.
         DigitDisplay display = loader.getDigitDisplay(this.resolveText(element.getChildByName("getSpriteFont2").getText()), this.scale);
         XmlReader.Element node = element.getChildByName("prefix");
         if (node != null) {
            display.setIcon(loader.getSprite(this.resolveText(node.getText())), DigitDisplay.Alignment.LEFT);
            display.enableIcon();
         }

         // When <show> is present, the text "center" selects CENTER and any other text selects
         // LEFT. The icon is enabled in both cases.
         node = element.getChildByName("show");
         if (node != null) {
            if (node != null && StringUtils.equals(node.getText(), "center")) {
               display.setAlignment(DigitDisplay.Alignment.CENTER);
            } else {
               display.setAlignment(DigitDisplay.Alignment.LEFT);
            }

            display.enableIcon();
         }

         node = element.getChildByName("color");
         if (node != null) {
            display.setColor(Color.valueOf(node.getText()));
         }

         node = element.getChildByName("number");
         if (node != null) {
            // The number is parsed as a float and truncated. For example, "12.9" shows 12.
            display.setValue((int)Float.valueOf(node.getText()).floatValue());
         }

         node = element.getChildByName("act");
         if (node != null) {
            display.setAnimating(Boolean.valueOf(node.getText()));
         }

         node = element.getChildByName("delay");
         if (node != null) {
            display.setInterval(Float.valueOf(this.resolveText(node.getText())));
         }

         this.applyAttributes(parent, element, display);
         this.registerActor(display);
      } else if (StringUtils.equals(tagName, "ThreeStarTable")) {
         ScrollGroup table = new ScrollGroup();
         // Each of star1, star2 and star3 must name an already registered actor that is an
         // ImageButton, otherwise the cast fails.
         table.setTopActor((ImageButton)this.lookupActor(this.resolveText(element.getChildByName("star1").getText())));
         table.setMiddleActor((ImageButton)this.lookupActor(this.resolveText(element.getChildByName("star2").getText())));
         table.setBottomActor((ImageButton)this.lookupActor(this.resolveText(element.getChildByName("star3").getText())));
         XmlReader.Element node = element.getChildByName("background");
         XmlReader.Element child = element.getChildByName("progress");
         // A progress bar is built only when <progress> exists, and it then also needs a
         // <background> child. The bar starts at 0 out of 100 in the BEGIN state.
         if (child != null) {
            CountdownBar bar = new CountdownBar(loader.getSprite(this.resolveText(node.getText())), loader.getSprite(this.resolveText(child.getText())));
            table.setBackground(bar);
            bar.setMaxValue(100);
            bar.setState(CountdownBar.CountdownState.BEGIN);
            bar.forceValue(0);
         }

         node = element.getChildByName("offset2");
         if (node != null) {
            table.setStartX(Float.valueOf(this.resolveText(node.getText())));
         }

         node = element.getChildByName("gap");
         if (node != null) {
            table.setGap(this.parseFloat(node.getText()));
         }

         child = element.getChildByName("layout");
         // layout defaults to true, and width and height default to 0 when their children are
         // missing. arrange therefore runs at origin 0,0 unless layout is "false".
         boolean isLayout = true;
         if (child != null) {
            isLayout = Boolean.valueOf(child.getText());
         }

         float width = 0.0F;
         child = element.getChildByName("width");
         if (child != null) {
            width = Float.valueOf(child.getText());
         }

         float height = 0.0F;
         child = element.getChildByName("height");
         if (child != null) {
            height = Float.valueOf(child.getText());
         }

         if (isLayout) {
            table.arrange(0.0F, 0.0F, width, height);
         }

         this.applyAttributes(parent, element, table);
         // Added to tables and actors directly, without registerActor, so it is listed even when
         // its name is blank.
         this.tables.add(table);
         this.actors.add(table);
      }

   }

   /**
    * Reads an attribute, not a child element. A blank or missing value gives null, and anything
    * else is resolved and loaded through getScaledDrawable at this layout's scale.
    */
   public Drawable getDrawable(XmlReader.Element element, String name, AssetCatalog loader) {
      String value = element.getAttribute(name, "");
      return !StringUtils.isBlank(value) ? loader.getScaledDrawable(this.resolveText(value), this.scale) : null;
   }

   public Sprite getRegion(XmlReader.Element element, String name, AssetCatalog loader) {
      String value = element.getAttribute(name, "");
      // Same rule as getDrawable, but returns an unscaled sprite.
      return !StringUtils.isBlank(value) ? loader.getSprite(this.resolveText(value)) : null;
   }

   /**
    * Actors with a blank name are skipped entirely. Otherwise the actor joins actors and at most
    * one typed list, checked in this order, so a class matching two checks lands only in the
    * first.
    */
   public void registerActor(Actor actor) {
      if (!StringUtils.isBlank(actor.getName())) {
         this.actors.add(actor);
         if (actor instanceof TaggedLabel) {
            this.imageButtons.add((TaggedLabel)actor);
         } else if (actor instanceof ShaderLabel) {
            this.labels.add((ShaderLabel)actor);
         } else if (actor instanceof ActorList) {
            this.images.add((ActorList)actor);
         } else if (actor instanceof DialogTable) {
            this.dialogTables.add((DialogTable)actor);
         } else if (actor instanceof DigitDisplay) {
            this.digitDisplays.add((DigitDisplay)actor);
         } else if (actor instanceof Slider) {
            this.sliders.add((Slider)actor);
         }
      }

   }

   /**
    * Returns the first shader whose name matches, or null when none does.
    */
   private ShaderProgram findShader(String name) {
      ShaderProgram result = null;

      for(int i = 0; i < this.shaders.size; ++i) {
         if (this.shaders.get(i).getName().equals(name)) {
            result = this.shaders.get(i);
            break;
         }
      }

      return result;
   }

   // Hands every tagged actor the actor named by its tag.
   private void resolveTags() {
      for(int i = 0; i < this.tags.size; ++i) {
         Actor actor = this.tags.getKeyAt(i);
         String tag = this.tags.getValueAt(i);
         // Each tagged actor of these three kinds receives the result of lookupActor, which is
         // null when the tag names no registered actor. Tagged actors of other kinds are dropped
         // when the map is cleared.
         if (actor instanceof ActorList) {
            ((ActorList)actor).setUserData(this.lookupActor(tag));
         } else if (actor instanceof ShaderLabel) {
            ((ShaderLabel)actor).setData(this.lookupActor(tag));
         } else if (actor instanceof TaggedLabel) {
            ((TaggedLabel)actor).setData(this.lookupActor(tag));
         }
      }

      this.tags.clear();
   }

   /**
    * Applies the common attributes and child elements in a fixed order: later steps override
    * earlier ones. Attaching to parent, the <action> child and groupId come last so they see the
    * final name, size and origin.
    */
   public void applyAttributes(Table parent, XmlReader.Element element, Actor actor) throws ReflectionException {
      // The inject name must match a listener method, so listener must be set.
      XmlReader.Element inject = element.getChildByName("inject");
      if (inject != null) {
         // Injection happens before the name is applied below, so the listener method may receive
         // an actor whose name is not set yet.
         this.injectIntoListener(actor, this.resolveText(inject.getText()));
      }

      XmlReader.Element name = element.getChildByName("name");
      if (name != null) {
         actor.setName(this.resolveText(name.getText()));
      }

      // <width> and <height> children are evaluated as expressions. The w and h attributes further
      // down override them when present.
      XmlReader.Element width = element.getChildByName("width");
      if (width != null) {
         actor.setWidth(this.parseFloat(width.getText()));
      }

      XmlReader.Element height = element.getChildByName("height");
      if (height != null) {
         actor.setHeight(this.parseFloat(height.getText()));
      }

      // The scale attribute is applied only when it differs from 1. A <scale> child read right
      // after replaces it, using Float.valueOf, so that child must be a plain number.
      float scaleAttribute = this.parseFloat(element.getAttribute("scale", "1"));
      if (scaleAttribute != 1.0F) {
         actor.setScale(scaleAttribute);
      }

      float degress = this.parseFloat(element.getAttribute("degress", "0"));
      if (degress != 0.0F) {
         actor.setRotation(degress);
      }

      XmlReader.Element scale = element.getChildByName("scale");
      if (scale != null) {
         actor.setScale(Float.valueOf(scale.getText()));
      }

      // XmlReader leaves getAttributes null for an element without attributes, hence the null
      // checks before each containsKey.
      if (element.getAttributes() != null && element.getAttributes().containsKey("w")) {
         actor.setWidth(this.parseFloat(element.getAttribute("w", "0")));
      }

      if (element.getAttributes() != null && element.getAttributes().containsKey("h")) {
         actor.setHeight(this.parseFloat(element.getAttribute("h", "0")));
      }

      // v, a and touch are applied to every actor with defaults of visible, fully opaque and
      // touchable. They override any visibility or touchability set earlier.
      actor.setVisible(element.getBooleanAttribute("v", true));
      actor.getColor().a = element.getFloatAttribute("a", 1);
      if (element.getBooleanAttribute("touch", true)) {
         actor.setTouchable(Touchable.enabled);
      } else {
         actor.setTouchable(Touchable.disabled);
      }

      // W and H become this actor's size so that position expressions below and in later elements
      // can use them. For example, after w="120", an x expression using W sees 120.
      this.setVariable("W", actor.getWidth());
      this.setVariable("H", actor.getHeight());
      if (element.getAttributes() != null) {
         // The origin from ox and oy is set before positioning and again afterwards.
         // align="center" below moves the origin to the centre, and the second pass restores the
         // explicit origin.
         if (element.getAttributes().containsKey("ox")) {
            String x = element.getAttribute("ox", "0");
            String y = element.getAttribute("oy", "0");
            actor.setOrigin(this.parseFloat(x), this.parseFloat(y));
         }

         if (element.getAttributes().containsKey("x") || element.getAttributes().containsKey("y")) {
            String x = element.getAttribute("x", "0");
            String y = element.getAttribute("y", "0");
            String align = element.getAttribute("align", "bottomLeft");
            // Only "center" changes the alignment.
            int alignment = Align.bottomLeft;
            if (StringUtils.equals("center", align)) {
               actor.setOrigin(Align.center);
               alignment = Align.center;
            }

            // With align="center", the point is the actor's centre. For example, x=100 and y=50 on
            // a 40x20 actor put its bottom-left corner at 80,40.
            actor.setPosition(this.parseFloat(x), this.parseFloat(y), alignment);
         }

         // cx and cy always position by the centre point (Align.center), whatever align says.
         if (element.getAttributes().containsKey("cx")) {
            String x = element.getAttribute("cx", "0");
            String y = element.getAttribute("cy", "0");
            // Applied after x and y, so cx and cy win when both forms are given.
            actor.setPosition(this.parseFloat(x), this.parseFloat(y), Align.center);
         }

         if (element.getAttributes().containsKey("ox")) {
            String x = element.getAttribute("ox", "0");
            String y = element.getAttribute("oy", "0");
            actor.setOrigin(this.parseFloat(x), this.parseFloat(y));
         }

         if (element.getAttributes().containsKey("tag")) {
            // Only stored here. The actor is resolved from the tag at the end of parseFile.
            this.tags.put(actor, this.resolveText(element.getAttribute("tag", "")));
         }
      }

      // Checked after the <name> child, so the name attribute wins when both are present.
      String nameAttribute = element.getAttribute("name", "");
      if (!StringUtils.isBlank(nameAttribute)) {
         actor.setName(this.resolveText(nameAttribute));
      }

      XmlReader.Element click = element.getChildByName("click");
      XmlReader.Element sound = element.getChildByName("sound");
      // A <click> child makes the actor touchable even if touch="false" was given. The sound id
      // comes from <sound>, or is -1 when absent, and the current listener and screen are captured
      // at this point.
      if (click != null) {
         actor.setTouchable(Touchable.enabled);
         actor.addListener(new XmlClickListener(this.resolveText(click.getText()), this.listener, sound != null ? Integer.valueOf(sound.getText()) : -1, this.screen, this));
      }

      // A null parent, as for <resource> children, leaves the actor unattached.
      if (parent != null) {
         parent.addActor(actor);
      }

      this.applyAction(element, actor);
      this.parseGroupId(element, actor);
   }

   public void applyAction(XmlReader.Element element, Actor actor) {
      XmlReader.Element action = element.getChildByName("action");
      if (action != null && actor != null) {
         // The action is built and started right away on this actor. parseAction returns only the
         // first <sequence> inside <action>.
         actor.addAction(this.parseAction(action, null).build(this, null, null));
      }

   }

   /**
    * Passes target to the first listener method whose name equals name. If no method matches,
    * nothing happens.
    */
   public void injectIntoListener(Object target, String name) throws ReflectionException {
      Method[] methods = ClassReflection.getMethods(this.listener.getClass());

      for(int i = 0; i < methods.length; ++i) {
         if (methods[i].getName().equals(name)) {
            methods[i].invoke(this.listener, target);
            break;
         }
      }

   }

   public void addVariable(XmlReader.Element element) {
      this.expressionParser.loadVariables(element);
   }

   /**
    * createActor runs first for every element. Widget tags are built there and match none of the
    * checks below, while structural tags do nothing there and are handled here.
    */
   public void parseElement(XmlReader.Element element, Table parent, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      this.createActor(parent, element, loader);
      if (element.getName().equals("table")) {
         Table table = this.parseTable(element, loader);
         // With parent="false", the table is built and registered but not attached, and it can
         // still be found through findTable.
         if (Boolean.valueOf(element.getAttribute("parent", "true"))) {
            parent.addActor(table);
         }
      } else if (element.getName().equals("group")) {
         // Groups are attached unconditionally and need a non-null parent.
         parent.addActor(this.parseGroup(element, loader));
      } else if (element.getName().equals("var")) {
         this.addVariable(element);
      } else if (element.getName().equals("actor")) {
         // An <actor> element directly under a table needs that parent to be a Group, which a
         // Table is.
         this.parseActorInGroup((Group)parent, element);
      } else if (element.getName().equals("for")) {
         this.parseFor(element, parent, loader);
      } else if (element.getName().equals("debug")) {
         this.parseDebug(element);
      } else if (element.getName().equals("add")) {
         // Starts a new row when the current row holds columns cells. With col="3", the first
         // three adds share a row and the fourth triggers row(). With no col, columns is 0: the
         // first add calls row(), and all later adds stay in one row because column never returns
         // to 0.
         if (this.column == this.columns) {
            parent.row();
            this.column = 0;
         }

         // columns and column are fields shared by all tables. A nested <table> resets them in
         // parseTable, so any later <add> of the outer table continues with the inner table's
         // counters.
         this.parseActorRef(parent, element);
         ++this.column;
      } else if (element.getName().equals("if")) {
         this.parseIf(element, parent, loader);
      } else if (element.getName().equals("execute")) {
         this.parseEvent(element);
      } else if (element.getName().equals("action")) {
         this.actions.put(this.resolveText(element.getAttribute("name")), this.parseAction(element, null));
      } else if (element.getName().equals("include")) {
         this.parseInclude(element, parent);
      }

      if (GameData.debugUi && element.getName().equals("breakpoint")) {
         Gdx.app.log("XmlMiniUiLayout", "debug------------");
      }

   }

   private void parseEvent(XmlReader.Element element) {
      String eventName = element.getAttribute("name", "");
      String actorName = element.getAttribute("actor", "");
      String actionName = element.getAttribute("action", "");
      boolean event = element.getBooleanAttribute("event", true);
      ActionRunner runner = new ActionRunner();
      runner.eventName = eventName;
      runner.actionName = actionName;
      runner.builder = this.findAction(actionName);
      runner.target = this.lookupActor(actorName);
      runner.notifyFinish = event;
      runner.delay = this.parseFloat(element.getAttribute("delay", "0"));
      this.runners.add(runner);
   }

   /**
    * Each child's tag names a debug flag and its text sets it. all="false" clears every flag and
    * returns, so children after it are ignored. all="true" only sets debugLog and continues.
    */
   private void parseDebug(XmlReader.Element element) {
      for(int j = 0; j < element.getChildCount(); ++j) {
         String name = element.getChild(j).getName();
         boolean value = Boolean.valueOf(element.getChild(j).getText());
         if (StringUtils.equals(name, "all")) {
            GameData.debugLog = value;
            if (!value) {
               GameData.debugAnimation = false;
               GameData.soundFlagB = false;
               GameData.debugLevel = false;
               GameData.debugUi = false;
               GameData.debugMode = false;
               GameData.debugUi = false;
               GameData.flagG = false;
               return;
            }
         } else if (StringUtils.equals(name, "level")) {
            GameData.debugLevel = value;
         } else if (StringUtils.equals(name, "mode")) {
            GameData.debugMode = value;
         } else if (StringUtils.equals(name, "uilib")) {
            GameData.debugUi = value;
         } else if (StringUtils.equals(name, "animation")) {
            GameData.debugAnimation = value;
         }
      }

   }

   // Builds the action tree of an element; stops at and returns the first <sequence>.
   private ActionBuilder parseAction(XmlReader.Element element, Array<ActionBuilder> parent) {
      ActionBuilder result = null;

      int i;
      for(i = 0; i < element.getChildCount(); ++i) {
         XmlReader.Element child = element.getChild(i);
         if (StringUtils.equals("sequence", child.getName())) {
            SequentialBuilder sequentialAction = new SequentialBuilder();
            String actorName = child.getAttribute("actor", "");
            // A sequence can target another actor by name. The lookup happens now, so that actor
            // must already be registered.
            if (!StringUtils.isBlank(actorName)) {
               sequentialAction.target = this.lookupActor(actorName);
            }

            this.parseAction(child, sequentialAction.getBuilders());
            if (parent != null) {
               parent.add(sequentialAction);
            }

            result = sequentialAction;
            break;
         }

         if (StringUtils.equals("parallel", child.getName())) {
            ParallelBuilder parallelAction = new ParallelBuilder();
            // parallel and repeat collect their children recursively into their own builder lists
            // before being added to parent.
            this.parseAction(child, parallelAction.getBuilders());
            if (parent != null) {
               parent.add(parallelAction);
            }
         } else if (StringUtils.equals("repeat", child.getName())) {
            RepeatBuilder repeat = new RepeatBuilder();
            // times is evaluated and truncated, and defaults to 0.
            repeat.setTimes((int)this.parseFloat(child.getAttribute("times", "0")));
            this.parseAction(child, repeat.getBuilders());
            if (parent != null) {
               parent.add(repeat);
            }
         } else if (StringUtils.equals("moveTo", child.getName())) {
            ScaleBuilder moveTo = new ScaleBuilder();
            moveTo.setX(this.parseFloat(child.getAttribute("x", "0")));
            moveTo.setY(this.parseFloat(child.getAttribute("y", "0")));
            moveTo.setDuration(this.parseFloat(child.getAttribute("time", "0")));
            // time, x, y, r and a all default to 0 and go through the expression parser.
            // Interpolation names are mapped by parseInterpolation.
            moveTo.setInterpolation(this.parseInterpolation(child.getAttribute("interpolation", "Linear")));
            parent.add(moveTo);
         } else if (StringUtils.equals("event", child.getName())) {
            NamedActionBuilder event = new NamedActionBuilder();
            event.setName(child.getAttribute("name"));
            parent.add(event);
         } else if (StringUtils.equals("delay", child.getName())) {
            DelayBuilder delay = new DelayBuilder();
            delay.setDuration(this.parseFloat(child.getAttribute("time", "0")));
            parent.add(delay);
         } else if (StringUtils.equals("scale", child.getName())) {
            ScaleToBuilder scale = new ScaleToBuilder();
            scale.setDuration(this.parseFloat(child.getAttribute("time", "0")));
            scale.setX(this.parseFloat(child.getAttribute("x", "0")));
            scale.setY(this.parseFloat(child.getAttribute("y", "0")));
            scale.setInterpolation(this.parseInterpolation(child.getAttribute("interpolation", "Linear")));
            parent.add(scale);
         } else if (StringUtils.equals("rotateTo", child.getName())) {
            MoveByBuilder rotateTo = new MoveByBuilder();
            rotateTo.setDuration(this.parseFloat(child.getAttribute("time", "0")));
            rotateTo.setRotation(this.parseFloat(child.getAttribute("r", "0")));
            rotateTo.setInterpolation(this.parseInterpolation(child.getAttribute("interpolation", "Linear")));
            parent.add(rotateTo);
         } else if (StringUtils.equals("alpha", child.getName())) {
            MoveToBuilder alpha = new MoveToBuilder();
            alpha.setDuration(this.parseFloat(child.getAttribute("time", "0")));
            alpha.setAlpha(this.parseFloat(child.getAttribute("a", "0")));
            alpha.setInterpolation(this.parseInterpolation(child.getAttribute("interpolation", "Linear")));
            parent.add(alpha);
         } else if (StringUtils.equals("visible", child.getName())) {
            ToggleActionBuilder toggle = new ToggleActionBuilder();
            toggle.setVisible(Boolean.valueOf(child.getAttribute("value", "true")));
            parent.add(toggle);
         } else if (StringUtils.equals("uishow", child.getName())) {
            FlagActionProvider uishow = new FlagActionProvider();
            uishow.setShow(Boolean.valueOf(child.getAttribute("value", "true")));
            parent.add(uishow);
         } else if (StringUtils.equals("sound", child.getName())) {
            IndexedActionProvider sound = new IndexedActionProvider();
            // The sound id must be a plain integer and defaults to -1.
            sound.setSoundId(Integer.valueOf(child.getAttribute("id", "-1")));
            parent.add(sound);
         } else if (StringUtils.equals("if", child.getName()) && this.expressionParser.allEqual(child)) {
            this.parseAction(child, parent);
         }
      }

      return result;
   }

   private ActionBuilder findAction(String name) {
      if (!StringUtils.contains(name, "@action/")) {
         for(int i = 0; i < this.actions.size; ++i) {
            if (StringUtils.equals(this.actions.getKeyAt(i), name)) {
               return this.actions.getValueAt(i);
            }
         }

         return null;
      } else {
         return Globals.ManagerHolder.configLayout.findAction(StringUtils.substringAfter(name, "@action/"));
      }
   }

   /**
    * Unknown names, including the "Linear" default used by callers, fall back to Interpolation.linear.
    */
   private Interpolation parseInterpolation(String name) {
      Interpolation interpolation = Interpolation.linear;
      if (name.equals("pow2In")) {
         interpolation = Interpolation.pow2In;
      } else if (name.equals("pow2Out")) {
         interpolation = Interpolation.pow2Out;
      } else if (name.equals("sineIn")) {
         interpolation = Interpolation.sineIn;
      } else if (name.equals("sineOut")) {
         interpolation = Interpolation.sineOut;
      } else if (name.equals("exp10In")) {
         interpolation = Interpolation.exp10In;
      } else if (name.equals("exp10Out")) {
         interpolation = Interpolation.exp10Out;
      } else if (name.equals("circleIn")) {
         interpolation = Interpolation.circleIn;
      } else if (name.equals("circleOut")) {
         interpolation = Interpolation.circleOut;
      } else if (name.equals("elasticIn")) {
         interpolation = Interpolation.elasticIn;
      } else if (name.equals("elasticOut")) {
         interpolation = Interpolation.elasticOut;
      } else if (name.equals("swingIn")) {
         interpolation = Interpolation.swingIn;
      } else if (name.equals("swingOut")) {
         interpolation = Interpolation.swingOut;
      } else if (name.equals("bounceIn")) {
         interpolation = Interpolation.bounceIn;
      } else if (name.equals("bounceOut")) {
         interpolation = Interpolation.bounceOut;
      }

      return interpolation;
   }

   /**
    * The name attribute is required, since getAttribute without a default throws when it is
    * missing. Only <actor> children are read. The group is listed in groups for findGroup but not
    * in actors, so lookupActor does not find it.
    */
   private Group parseGroup(XmlReader.Element element, AssetCatalog loader) {
      Group group = new Group();
      group.setName(this.resolveText(element.getAttribute("name")));
      this.groups.add(group);

      for(int i = 0; i < element.getChildCount(); ++i) {
         if (element.getChild(i).getName().equals("actor")) {
            this.parseActorInGroup(group, element.getChild(i));
         }
      }

      return group;
   }

   private Table parseTable(XmlReader.Element element, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      String className = element.getAttribute("class", "");
      Table table;
      String background;
      // class="CoverTable" builds a FrameLayout with a hole rectangle from cx, cy, cw and ch.
      // Every other class value builds a plain Table.
      if (StringUtils.equals(className, "CoverTable")) {
         FrameLayout coverTable = new FrameLayout();
         table = coverTable;
         background = element.getAttribute("drawable", "");
         if (!StringUtils.isBlank(background)) {
            // Unlike the plain-table branch, this drawable name is passed to the catalog without
            // resolveText.
            coverTable.setBackground(loader.getDrawable(background));
         }

         float width = this.parseFloat(element.getAttribute("w", "0"));
         float height = this.parseFloat(element.getAttribute("h", "0"));
         if (width > 0.0F || height > 0.0F) {
            coverTable.setSize(width, height);
         }

         coverTable.setHoleWidth(this.parseFloat(element.getAttribute("cw", "0")));
         coverTable.setHoleY(this.parseFloat(element.getAttribute("cy", "0")));
         coverTable.setHoleX(this.parseFloat(element.getAttribute("cx", "0")));
         coverTable.setHoleHeight(this.parseFloat(element.getAttribute("ch", "0")));
      } else {
         table = new Table();
         background = element.getAttribute("drawable", "");
         if (!StringUtils.isBlank(background)) {
            table.setBackground(loader.getDrawable(this.resolveText(background, null)));
         }

         float width = this.parseFloat(element.getAttribute("w", "0"));
         float height = this.parseFloat(element.getAttribute("h", "0"));
         if (width > 0.0F || height > 0.0F) {
            table.setSize(width, height);
         }

         // W and H are set to the w and h attributes, or 0 when absent, for the children parsed
         // below. The CoverTable branch leaves them unchanged.
         this.setVariable("W", width);
         this.setVariable("H", height);
      }

      // A ninepatch attribute replaces any background set from drawable.
      background = element.getAttribute("ninepatch", "");
      if (!StringUtils.isBlank(background)) {
         table.setBackground(loader.getNinePatch(background));
      }

      this.tables.add(table);
      this.actors.add(table);
      table.setName(this.resolveText(element.getAttribute("name", "")));
      if (GameData.debugUi) {
         System.err.println("parseTable " + table.getName());
      }

      table.setPosition(this.parseFloat(element.getAttribute("x", "0")), this.parseFloat(element.getAttribute("y", "0")));
      if (!Boolean.valueOf(element.getAttribute("touch", "true"))) {
         table.setTouchable(Touchable.disabled);
      } else {
         table.setTouchable(Touchable.enabled);
      }

      if (element.getBooleanAttribute("culling", false)) {
         // The culling area comes from the expressions CW and CH, with the height reduced by 200.
         float width = this.parseFloat("CW");
         float height = this.parseFloat("CH");
         table.setCullingArea(new Rectangle(0.0F, 0.0F, width, height - 200.0F));
      }

      table.setVisible(Boolean.valueOf(element.getAttribute("visible", "true")));
      // Sets up column counting for this table's <add> children.
      this.columns = (int)this.parseFloat(element.getAttribute("col", "0"));
      this.column = 0;

      // Children are parsed after the table is registered and named, so they can already find it
      // by name.
      for(int k = 0; k < element.getChildCount(); ++k) {
         this.parseElement(element.getChild(k), table, loader);
      }

      // groupId and transform are applied after the children, so the centred origin uses the
      // table's final size.
      this.parseGroupId(element, table);
      return table;
   }

   /**
    * Only a groupId of 0 or more creates a group entry. The groupName, which may be blank, decides
    * whether setMode or setGroupRange controls that entry.
    */
   public void parseGroupId(XmlReader.Element element, Actor actor) {
      int id = element.getIntAttribute("groupId", -1);
      String name = this.resolveText(element.getAttribute("groupName", ""));
      if (id >= 0) {
         this.groupEntries.add(new ActionEntry(id, name, actor));
      }

      if (element.getAttributes() != null && element.getAttributes().containsKey("transform")) {
         // The mere presence of a transform attribute centres the origin, even when its value is
         // false. The flag itself only reaches Tables.
         actor.setOrigin(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
         boolean transform = element.getBooleanAttribute("transform", false);
         if (actor instanceof Table) {
            ((Table)actor).setTransform(transform);
         }
      }

   }

   /**
    * Repeats all children times times, which defaults to 1, and sets the loop variable, which
    * defaults to "fori", before each pass. With times="3" the children are parsed with the
    * variable at 0, 1 and 2, and it keeps the value 2 afterwards. Zero or a negative count skips
    * the body.
    */
   public void parseFor(XmlReader.Element element, Table parent, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      int times = (int)this.parseFloat(element.getAttribute("times", "1"));
      String var = this.resolveText(element.getAttribute("var", "fori"));

      for(int i = 0; i < times; ++i) {
         this.setVariable(var, i);

         for(int j = 0; j < element.getChildCount(); ++j) {
            XmlReader.Element child = element.getChild(j);
            this.parseElement(child, parent, loader);
         }
      }

   }

   // Invokes each <method> child by reflection on the first target, or on the second one when setCell is false.
   public void applyMethods(Object object, Object actor, XmlReader.Element node) throws ReflectionException {
      for(int i = 0; i < node.getChildCount(); ++i) {
         XmlReader.Element child = node.getChild(i);
         if (StringUtils.equals(child.getName(), "method")) {
            String name = this.resolveText(child.getAttribute("name", ""));
            String type = this.resolveText(child.getAttribute("type", ""));
            String value = this.resolveText(child.getAttribute("value", ""));
            boolean onCell = Boolean.valueOf(child.getAttribute("setCell", "true"));
            Object target = onCell ? object : actor;
            if (type.equals("float")) {
               ClassReflection.getMethod(target.getClass(), name, float.class).invoke(target, Float.valueOf(value));
            } else if (type.equals("drawable")) {
               // Drawables come from assetCatalog, which load sets, so this needs load to have
               // been called.
               ClassReflection.getMethod(target.getClass(), name, Drawable.class).invoke(target, this.assetCatalog.getDrawable(value));
            } else if (type.equals("actor")) {
               ClassReflection.getMethod(target.getClass(), name, Actor.class).invoke(target, this.lookupActor(value));
            } else if (type.equals("boolean")) {
               ClassReflection.getMethod(target.getClass(), name, boolean.class).invoke(target, Boolean.valueOf(value));
            } else if (type.isEmpty()) {
               ClassReflection.getMethod(target.getClass(), name).invoke(target);
            }
         }
      }

   }

   private void parseIf(XmlReader.Element element, Table table, AssetCatalog loader) throws ReflectionException, IllegalAccessException, InstantiationException {
      // Children are parsed into the same table only when every condition the expression parser
      // checks holds.
      if (this.expressionParser.allEqual(element)) {
         for(int i = 0; i < element.getChildCount(); ++i) {
            this.parseElement(element.getChild(i), table, loader);
         }
      }

   }

   /**
    * With a class attribute, a new actor is created, named and registered before its <method>
    * children run. Without one, the named actor must already exist. Either way the actor is added
    * to table, and <method> children target the object returned by the add call unless setCell is
    * false. A named actor that does not exist only prints its name and is skipped.
    */
   public void parseActorRef(Table table, XmlReader.Element child) throws ReflectionException, IllegalAccessException, InstantiationException {
      String className = this.resolveText(child.getAttribute("class", ""));
      // In the class branch, registerActor runs before the <method> children, so those children
      // can already look this actor up by name.
      if (!StringUtils.isEmpty(className)) {
         Actor actor = (Actor)ClassReflection.forName(className).newInstance();
         actor.setName(this.resolveText(child.getAttribute("name")));
         String click = child.getAttribute("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.getAttribute("soundid", "-1"));
            actor.setTouchable(Touchable.enabled);
            actor.addListener(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         this.registerActor(actor);
         this.applyMethods(table.add(actor), actor, child);
      } else {
         Actor actor = this.lookupActor(this.resolveText(child.getAttribute("name")));
         if (actor == null) {
            System.err.println(this.resolveText(child.getAttribute("name")));
            return;
         }

         // In the lookup branch, visible defaults to true, so an <add> without visible="false"
         // shows a resource that was declared hidden.
         actor.setVisible(Boolean.valueOf(child.getAttribute("visible", "true")));
         String click = child.getAttribute("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.getAttribute("soundid", "-1"));
            actor.addListener(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         // w and h are evaluated with the actor as context and applied only when both are 0 or
         // more. The default "-1" leaves the size alone.
         float w = this.evaluate(child.getAttribute("w", "-1"), actor);
         float h = this.evaluate(child.getAttribute("h", "-1"), actor);
         if (w >= 0.0F && h >= 0.0F) {
            actor.setSize(w, h);
         }

         actor.setOrigin(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
         // scalex defaults to 1, so an earlier horizontal scale on the actor is reset unless
         // repeated here.
         actor.setScaleX(this.parseFloat(child.getAttribute("scalex", "1")));
         this.applyMethods(table.add(actor), actor, child);
      }

   }

   /**
    * Places an existing named actor into group at evaluated coordinates. An unknown name prints
    * the name and is skipped.
    */
   public void parseActorInGroup(Group group, XmlReader.Element child) {
      Actor actor = this.lookupActor(this.resolveText(child.getAttribute("name", "")));
      if (actor == null) {
         System.err.println(this.resolveText(child.getAttribute("name", "")));
      } else {
         if (GameData.debugUi) {
            System.err.println(this.resolveText(child.getAttribute("name", "")));
         }

         float w = this.evaluate(child.getAttribute("w", "-1"), actor);
         float h = this.evaluate(child.getAttribute("h", "-1"), actor);
         if (w >= 0.0F && h >= 0.0F) {
            actor.setSize(w, h);
         }

         // W and H are set to the actor's size before x and y are evaluated, so the position can
         // use them. For example, a 50-wide actor with x="W" lands at x=50.
         this.setVariable("W", actor.getWidth());
         this.setVariable("H", actor.getHeight());
         actor.setPosition(this.evaluate(child.getAttribute("x", "0"), actor), this.evaluate(child.getAttribute("y", "0"), actor));
         actor.setVisible(Boolean.valueOf(child.getAttribute("visible", "true")));
         String click = child.getAttribute("click", "");
         if (!click.isEmpty()) {
            int soundId = Integer.valueOf(child.getAttribute("soundid", "-1"));
            actor.addListener(new XmlClickListener(click, this.listener, soundId, this.screen, this));
         }

         // touch="false" disables touch, but the default of "true" does not enable it on an actor
         // that was disabled before.
         if (!Boolean.valueOf(child.getAttribute("touch", "true"))) {
            actor.setTouchable(Touchable.disabled);
         }

         actor.setOrigin(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
         actor.setScaleX(this.parseFloat(child.getAttribute("scalex", "1")));
         group.addActor(actor);
      }

   }

   /**
    * Like findImage, findDialogTable, findSlider, findGroup and findTable below, this returns the
    * first entry of its list whose name equals name, or null.
    */
   public TaggedLabel findImageButton(String name) {
      TaggedLabel result = null;

      for(int i = 0; i < this.imageButtons.size; ++i) {
         if (StringUtils.equals(name, this.imageButtons.get(i).getName())) {
            result = this.imageButtons.get(i);
            break;
         }
      }

      return result;
   }

   public ActorList findImage(String name) {
      ActorList result = null;

      for(int i = 0; i < this.images.size; ++i) {
         if (StringUtils.equals(name, this.images.get(i).getName())) {
            result = this.images.get(i);
            break;
         }
      }

      return result;
   }

   public DialogTable findDialogTable(String name) {
      DialogTable result = null;

      for(int i = 0; i < this.dialogTables.size; ++i) {
         if (StringUtils.equals(name, this.dialogTables.get(i).getName())) {
            result = this.dialogTables.get(i);
            break;
         }
      }

      return result;
   }

   public Slider findSlider(String name) {
      Slider result = null;

      for(int i = 0; i < this.sliders.size; ++i) {
         if (StringUtils.equals(name, this.sliders.get(i).getName())) {
            result = this.sliders.get(i);
            break;
         }
      }

      return result;
   }

   /**
    * Skips actors without a name and returns the first exact match, or null.
    */
   private Actor lookupActor(String name) {
      Actor result = null;

      for(int i = 0; i < this.actors.size; ++i) {
         if (this.actors.get(i).getName() != null && this.actors.get(i).getName().equals(name)) {
            result = this.actors.get(i);
            break;
         }
      }

      return result;
   }

   public Group findGroup(String name) {
      Group result = null;

      for(int i = 0; i < this.groups.size; ++i) {
         if (StringUtils.equals(name, this.groups.get(i).getName())) {
            result = this.groups.get(i);
            break;
         }
      }

      return result;
   }

   public Table findTable(String name) {
      Table result = null;

      for(int i = 0; i < this.tables.size; ++i) {
         if (StringUtils.equals(name, this.tables.get(i).getName())) {
            result = this.tables.get(i);
            break;
         }
      }

      return result;
   }

   /**
    * Runs the runners registered for name with no context.
    */
   public XmlMiniUiLayout playAction(String name) {
      return this.executeAction(name, null);
   }

   /**
    * Sets the callback on every runner registered under name, not just the first.
    */
   public void setActionCallback(String name, ActionCallback listener) {
      for(int i = 0; i < this.runners.size; ++i) {
         if (StringUtils.equals(name, this.runners.get(i).eventName)) {
            this.runners.get(i).setListener(listener);
         }
      }

   }

   /**
    * Runs every runner whose eventName matches, in registration order. A name with no runners does
    * nothing, and the method returns this for chaining.
    */
   public XmlMiniUiLayout executeAction(String name, ActionContext context) {
      if (GameData.debugUi) {
         Gdx.app.log("\nXmlMiniUiLayout---------- ", "execute begin tableName=[ " + this.getName() + "] actionName= [" + name + "]");
      }

      for(int i = 0; i < this.runners.size; ++i) {
         if (StringUtils.equals(name, this.runners.get(i).eventName)) {
            this.runners.get(i).run(this, context);
            if (GameData.debugUi) {
               Gdx.app.log("XmlMiniUiLayout action= ", this.runners.get(i).actionName);
            }
         }
      }

      return this;
   }

   public XmlMiniUiLayout.ScreenState getState() {
      return this.state;
   }

   /**
    * Changes visibility and state only, without running "show" runners or notifying the listener.
    * show() does the reverse and leaves visibility alone.
    */
   public void showScreen() {
      this.setVisible(true);
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
   }

   public void hideScreen() {
      this.setVisible(false);
      this.state = XmlMiniUiLayout.ScreenState.HIDE;
   }

   public void markPaused() {
      this.state = XmlMiniUiLayout.ScreenState.PAUSE;
   }

   public void markResumed() {
      this.state = XmlMiniUiLayout.ScreenState.RESUME;
   }

   /**
    * Runs the "init" runners and then notifies the listener, which must have been set by load.
    */
   public void init() {
      this.executeAction("init", null);
      this.listener.onInit(this);
   }

   public void pause() {
      this.pauseWith(null);
   }

   /**
    * Runners start first, then the state becomes PAUSE, so the listener sees the paused state when
    * it is called.
    */
   public void pauseWith(ActionContext context) {
      this.executeAction("pause", context);
      this.markPaused();
      this.listener.onPause(this);
   }

   public void resume() {
      this.resumeWith(null);
   }

   /**
    * Same order as pauseWith, ending in the RESUME state.
    */
   public void resumeWith(ActionContext context) {
      this.executeAction("resume", context);
      this.markResumed();
      this.listener.onResume(this);
   }

   public void show() {
      this.showWith(null);
   }

   public void showWith(ActionContext context) {
      this.executeAction("show", context);
      this.state = XmlMiniUiLayout.ScreenState.SHOW;
      this.listener.onShow(this);
   }

   public void hide() {
      this.hideWith(null);
   }

   public void hideWith(ActionContext context) {
      // Once the state is HIDE, further calls do nothing until it changes. A hideScreen() call
      // also sets HIDE, so a following hide() skips the runners and the listener.
      if (this.state != XmlMiniUiLayout.ScreenState.HIDE) {
         this.executeAction("hide", context);
         this.state = XmlMiniUiLayout.ScreenState.HIDE;
         this.listener.onHide(this);
      }

   }

   /**
    * Affects only entries with a blank group name. Each one is visible exactly when its id equals
    * group. For example, with ids 0, 1 and 2, setMode(1) shows only id 1, and a negative group
    * hides all of them.
    */
   public XmlMiniUiLayout setMode(int group) {
      this.activeGroup = group;

      for(int i = 0; i < this.groupEntries.size; ++i) {
         ActionEntry entry = this.groupEntries.get(i);
         if (StringUtils.isBlank(entry.getName())) {
            entry.getActor().setVisible(entry.getId() == group);
         }
      }

      return this;
   }

   /**
    * Affects only entries whose group name equals name. The range is inclusive, so start 2 and end
    * 4 show ids 2, 3 and 4 and hide the rest. start greater than end hides them all.
    */
   public void setGroupRange(String name, int start, int end) {
      this.activeGroup = start;

      for(int i = 0; i < this.groupEntries.size; ++i) {
         ActionEntry entry = this.groupEntries.get(i);
         if (StringUtils.equals(entry.getName(), name)) {
            entry.getActor().setVisible(entry.getId() >= start && entry.getId() <= end);
         }
      }

   }

   public void setVariable(String key, float value) {
      this.expressionParser.setVariable(key, value);
   }

   private float evaluate(String expression, Actor actor) {
      return this.expressionParser.evaluate(expression, actor);
   }

   /**
    * Goes through the expression parser rather than Float.parseFloat, so variables such as W and H
    * can appear in the text.
    */
   public float parseFloat(String expression) {
      return this.expressionParser.evaluate(expression, null);
   }

   public float getFloatVar(String expression) {
      return this.expressionParser.evaluate(expression);
   }

   public int getInt(String text) {
      return (int)this.expressionParser.evaluateExpression(text, null);
   }

   public float getFloat(String text) {
      return this.expressionParser.evaluateExpression(text, null);
   }

   private String resolveText(String str, Actor actor) {
      return this.expressionParser.resolveText(str, actor);
   }

   public String resolveText(String str) {
      return this.expressionParser.resolveText(str);
   }

   public void setScreen(StageScreen screen) {
      this.screen = screen;
   }

   /**
    * Tracks the last lifecycle step, as read through getState. It starts as SHOW.
    */
   public static enum ScreenState {
      SHOW,
      HIDE,
      PAUSE,
      RESUME
   }
}
