-- Content database of the app, built by build_db.py (b64('text') = Base64 of the UTF-8 text).

-- voice: one row; status 1 = click sounds on.
CREATE TABLE voice (_id INTEGER PRIMARY KEY, status INTEGER);
INSERT INTO voice VALUES (1, 1);

-- category and lesson: lesson ids run 1..n (ResultActivity's Next opens lessonid + 1).
CREATE TABLE category (_id INTEGER PRIMARY KEY, catname TEXT);
INSERT INTO category VALUES (1, 'विज्ञान (Science)');
CREATE TABLE lesson (_id INTEGER PRIMARY KEY, lesson_name TEXT, lesson_img TEXT, catid INTEGER, score INTEGER DEFAULT 0);
INSERT INTO lesson (_id, lesson_name, lesson_img, catid) VALUES
  (1, 'रासायनिक अभिक्रियाएँ एवं समीकरण', 'lesson1', 1),
  (2, 'प्रकाश - परावर्तन तथा अपवर्तन', 'lesson2', 1);

-- content, notes, ncertqu, extraqu: the same columns, read by index in QuestionActivity.
-- Text columns are Base64; img and ans are plain. 'qu' rows have four options and an answer
-- letter; other rows hold b64('no') options (hidden), ans 'no'. A question's heading is
-- b64('no'), so the list shows the question itself.
CREATE TABLE content (_id INTEGER PRIMARY KEY, content_type TEXT, content_head TEXT, content TEXT, img TEXT, opta TEXT, optb TEXT,
  optc TEXT, optd TEXT, ans TEXT, note TEXT, mybook TEXT, bookmarkid INTEGER, lessonid INTEGER, status INTEGER DEFAULT 0);
CREATE TABLE notes (_id INTEGER PRIMARY KEY, content_type TEXT, content_head TEXT, content TEXT, img TEXT, opta TEXT, optb TEXT,
  optc TEXT, optd TEXT, ans TEXT, note TEXT, mybook TEXT, bookmarkid INTEGER, lessonid INTEGER, status INTEGER DEFAULT 0);
CREATE TABLE ncertqu (_id INTEGER PRIMARY KEY, content_type TEXT, content_head TEXT, content TEXT, img TEXT, opta TEXT, optb TEXT,
  optc TEXT, optd TEXT, ans TEXT, note TEXT, mybook TEXT, bookmarkid INTEGER, lessonid INTEGER, status INTEGER DEFAULT 0);
CREATE TABLE extraqu (_id INTEGER PRIMARY KEY, content_type TEXT, content_head TEXT, content TEXT, img TEXT, opta TEXT, optb TEXT,
  optc TEXT, optd TEXT, ans TEXT, note TEXT, mybook TEXT, bookmarkid INTEGER, lessonid INTEGER, status INTEGER DEFAULT 0);

-- The items in plain text (temporary, not kept in the file): a row with an answer letter is a 'qu'
-- row, NULL heading/options/note become 'no'. The view below encodes them into the four tables.
CREATE TEMP TABLE item (tbl TEXT, _id INTEGER, lessonid INTEGER, head TEXT, body TEXT,
  a TEXT, b TEXT, c TEXT, d TEXT, ans TEXT, note TEXT);
INSERT INTO item VALUES
  ('content', 1, 1, 'रासायनिक अभिक्रिया क्या है?', 'जब एक या अधिक पदार्थ आपस में क्रिया करके नए गुणों वाले नए पदार्थ बनाते हैं, तो इसे रासायनिक अभिक्रिया (chemical reaction) कहते हैं। जैसे मैग्नीशियम का रिबन हवा में जलकर सफेद चूर्ण बनाता है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('content', 2, 1, NULL, 'मैग्नीशियम रिबन को हवा में जलाने पर कौन सा पदार्थ बनता है?', 'मैग्नीशियम ऑक्साइड (MgO)', 'मैग्नीशियम क्लोराइड', 'मैग्नीशियम हाइड्रॉक्साइड', 'मैग्नीशियम कार्बोनेट', 'a', '2Mg + O₂ → 2MgO'),
  ('content', 3, 1, 'संतुलित समीकरण', 'संतुलित रासायनिक समीकरण में दोनों ओर प्रत्येक तत्व के परमाणुओं की संख्या बराबर होती है, क्योंकि अभिक्रिया में द्रव्यमान न बनता है न नष्ट होता है (law of conservation of mass)।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('content', 4, 1, NULL, 'Fe + H₂O → Fe₃O₄ + H₂ को संतुलित करने पर H₂O का गुणांक क्या होगा?', '2', '3', '4', '1', 'c', '3Fe + 4H₂O → Fe₃O₄ + 4H₂'),
  ('content', 5, 2, 'परावर्तन के नियम', 'आपतन कोण, परावर्तन कोण के बराबर होता है। आपतित किरण, परावर्तित किरण और आपतन बिंदु पर अभिलंब एक ही तल में होते हैं।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('content', 6, 2, NULL, 'समतल दर्पण की फोकस दूरी कितनी होती है?', 'शून्य', 'अनंत', '25 cm', '-25 cm', 'b', 'समतल दर्पण की वक्रता त्रिज्या अनंत है, अतः f = R/2 भी अनंत है।'),
  ('content', 7, 2, 'दर्पण सूत्र', '1/v + 1/u = 1/f, जहाँ u बिंब की दूरी, v प्रतिबिंब की दूरी और f फोकस दूरी है। आवर्धन m = -v/u होता है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('content', 8, 2, NULL, 'वाहनों में पीछे का दृश्य देखने (rear-view) के लिए कौन सा दर्पण लगाया जाता है?', 'अवतल', 'समतल', 'उत्तल', 'बेलनाकार', 'c', 'उत्तल दर्पण सीधा, छोटा प्रतिबिंब बनाता है और बड़ा क्षेत्र दिखाता है।'),
  ('notes', 1, 1, 'अभिक्रिया के संकेत', 'रासायनिक अभिक्रिया होने पर अवस्था में परिवर्तन, रंग में परिवर्तन, गैस का निकलना या ताप में परिवर्तन देखा जा सकता है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('notes', 2, 1, 'संयोजन अभिक्रिया', 'दो या अधिक अभिकारक मिलकर एक ही उत्पाद बनाते हैं: CaO + H₂O → Ca(OH)₂ (बुझा हुआ चूना)। इसमें ऊष्मा निकलती है, अतः यह ऊष्माक्षेपी (exothermic) है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('notes', 3, 1, 'अपघटन अभिक्रिया', 'एक अभिकारक टूटकर सरल उत्पाद देता है, जैसे गर्म करने पर CaCO₃ → CaO + CO₂। अपघटन के लिए ऊष्मा, प्रकाश या विद्युत की ऊर्जा चाहिए।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('notes', 4, 2, 'अपवर्तन', 'प्रकाश जब एक पारदर्शी माध्यम से दूसरे में तिरछा जाता है, तो उसकी दिशा बदल जाती है। इसे अपवर्तन (refraction) कहते हैं।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('notes', 5, 2, 'अपवर्तनांक', 'n = c/v, जहाँ c निर्वात में और v माध्यम में प्रकाश की चाल है। काँच का अपवर्तनांक लगभग 1.5 है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('notes', 6, 2, 'लेंस की क्षमता', 'P = 1/f (f मीटर में), मात्रक डाइऑप्टर (D)। उत्तल लेंस की क्षमता धनात्मक और अवतल लेंस की ऋणात्मक होती है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('ncertqu', 1, 1, 'प्रश्न: हवा में जलाने से पहले मैग्नीशियम रिबन को साफ क्यों करते हैं?', 'उत्तर: रिबन की सतह पर मैग्नीशियम ऑक्साइड की परत होती है, जो जलने में बाधा डालती है। रेगमाल से रगड़कर यह परत हटा दी जाती है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('ncertqu', 2, 1, NULL, 'इनमें से कौन सी विस्थापन अभिक्रिया है?', 'Fe + CuSO₄ → FeSO₄ + Cu', 'CaO + H₂O → Ca(OH)₂', '2H₂O → 2H₂ + O₂', 'CaCO₃ → CaO + CO₂', 'a', 'अधिक क्रियाशील लोहा कॉपर को उसके लवण से हटा देता है।'),
  ('ncertqu', 3, 1, 'प्रश्न: ऑक्सीकरण किसे कहते हैं?', 'उत्तर: किसी पदार्थ द्वारा ऑक्सीजन ग्रहण करना या हाइड्रोजन खोना ऑक्सीकरण (oxidation) कहलाता है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('ncertqu', 4, 2, 'प्रश्न: अवतल दर्पण का मुख्य फोकस क्या है?', 'उत्तर: मुख्य अक्ष के समांतर आने वाली किरणें परावर्तन के बाद मुख्य अक्ष के जिस बिंदु पर मिलती हैं, वह अवतल दर्पण का मुख्य फोकस है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('ncertqu', 5, 2, NULL, '2 m फोकस दूरी वाले अवतल लेंस की क्षमता कितनी है?', '+0.5 D', '-0.5 D', '+2 D', '-2 D', 'b', 'f = -2 m, अतः P = 1/f = -0.5 D'),
  ('ncertqu', 6, 2, 'प्रश्न: वक्रता त्रिज्या 20 cm वाले गोलीय दर्पण की फोकस दूरी क्या है?', 'उत्तर: f = R/2 = 20/2 = 10 cm', NULL, NULL, NULL, NULL, NULL, NULL),
  ('extraqu', 1, 1, NULL, 'चिप्स के पैकेट में विकृतगंधिता (rancidity) रोकने के लिए कौन सी गैस भरी जाती है?', 'ऑक्सीजन', 'नाइट्रोजन', 'हाइड्रोजन', 'क्लोरीन', 'b', 'नाइट्रोजन वसा का ऑक्सीकरण रोकती है।'),
  ('extraqu', 2, 1, NULL, 'लोहे पर जंग लगना किस प्रकार की अभिक्रिया है?', 'अपचयन', 'उदासीनीकरण', 'ऑक्सीकरण (संक्षारण)', 'अपघटन', 'c', NULL),
  ('extraqu', 3, 1, 'प्रश्न: श्वसन ऊष्माक्षेपी अभिक्रिया क्यों है?', 'उत्तर: श्वसन में ग्लूकोज ऑक्सीजन से मिलकर CO₂ और जल बनाता है तथा ऊर्जा मुक्त होती है, इसलिए यह ऊष्माक्षेपी है।', NULL, NULL, NULL, NULL, NULL, NULL),
  ('extraqu', 4, 2, NULL, 'पानी में आधी डूबी पेंसिल मुड़ी हुई क्यों दिखती है?', 'परावर्तन', 'अपवर्तन', 'विक्षेपण', 'प्रकीर्णन', 'b', NULL),
  ('extraqu', 5, 2, NULL, 'टॉर्च से समांतर किरणपुंज पाने के लिए कौन सा दर्पण लगाया जाता है?', 'उत्तल', 'समतल', 'अवतल', 'कोई नहीं', 'c', 'बल्ब अवतल दर्पण के फोकस पर रखा जाता है।'),
  ('extraqu', 6, 2, 'प्रश्न: हीरे (n = 2.42) में प्रकाश की चाल कितनी है?', 'उत्तर: v = c/n = 3×10⁸ / 2.42 ≈ 1.24×10⁸ m/s', NULL, NULL, NULL, NULL, NULL, NULL);

-- Encoded rows in the tables' column order.
CREATE TEMP VIEW encoded AS SELECT tbl, _id,
  CASE WHEN ans IS NULL THEN 'content' ELSE 'qu' END AS content_type, b64(coalesce(head, 'no')) AS content_head,
  b64(body) AS content, 'no' AS img, b64(coalesce(a, 'no')) AS opta, b64(coalesce(b, 'no')) AS optb,
  b64(coalesce(c, 'no')) AS optc, b64(coalesce(d, 'no')) AS optd, coalesce(ans, 'no') AS ans,
  b64(coalesce(note, 'no')) AS note, 'no' AS mybook, 0 AS bookmarkid, lessonid, 0 AS status FROM item;
INSERT INTO content SELECT _id, content_type, content_head, content, img, opta, optb, optc, optd, ans, note, mybook,
  bookmarkid, lessonid, status FROM encoded WHERE tbl = 'content';
INSERT INTO notes SELECT _id, content_type, content_head, content, img, opta, optb, optc, optd, ans, note, mybook,
  bookmarkid, lessonid, status FROM encoded WHERE tbl = 'notes';
INSERT INTO ncertqu SELECT _id, content_type, content_head, content, img, opta, optb, optc, optd, ans, note, mybook,
  bookmarkid, lessonid, status FROM encoded WHERE tbl = 'ncertqu';
INSERT INTO extraqu SELECT _id, content_type, content_head, content, img, opta, optb, optc, optd, ans, note, mybook,
  bookmarkid, lessonid, status FROM encoded WHERE tbl = 'extraqu';

-- lessonpdfs: one PDF per lesson, served by the local back end (pdf/<name>.pdf).
CREATE TABLE lessonpdfs (_id INTEGER PRIMARY KEY, pdflink TEXT, lessonid INTEGER);
INSERT INTO lessonpdfs VALUES
  (1, 'http://127.0.0.1:18765/pdf/lesson1.pdf', 1),
  (2, 'http://127.0.0.1:18765/pdf/lesson2.pdf', 2);

-- alerts: title and message shown as plain text (message may hold simple HTML); link '' = none.
CREATE TABLE alerts (_id INTEGER PRIMARY KEY, title TEXT, message TEXT, link TEXT, status INTEGER DEFAULT 0);
INSERT INTO alerts (_id, title, message, link) VALUES
  (1, 'प्रकाश का अपवर्तन: वीडियो', 'काँच के स्लैब से होकर जाती प्रकाश किरण का प्रयोग इस वीडियो में देखें।', 'https://www.youtube.com/watch?v=aBcD3fGh1jK'),
  (2, 'अभ्यास करते रहें', 'हर अध्याय के <b>NCERT</b> प्रश्न और अतिरिक्त प्रश्न हल करें, फिर अपना स्कोर देखें।', '');

-- lessonnew, mcq_new, short_notes_new: empty, filled from the back end (mcq_new read by index).
CREATE TABLE lessonnew (_id INTEGER PRIMARY KEY, lesson_name TEXT, lesson_detail TEXT, catid TEXT, score INTEGER,
  lesson_img TEXT, status INTEGER DEFAULT 0);
CREATE TABLE mcq_new (Sno INTEGER PRIMARY KEY, question TEXT, opta TEXT, optb TEXT, optc TEXT, optd TEXT, ans TEXT,
  explanation TEXT, img TEXT, chaptid INTEGER, status INTEGER DEFAULT 0);
CREATE TABLE short_notes_new (_id INTEGER PRIMARY KEY, title TEXT, detail TEXT, lessonid INTEGER, status INTEGER DEFAULT 0);

-- points: points recorded and not yet sent to the back end.
CREATE TABLE points (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_type TEXT, contentid INTEGER, dated TEXT);
